package media.upload;

public class UploadTask {
}
