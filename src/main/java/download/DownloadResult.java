package download;

public class DownloadResult {
}
