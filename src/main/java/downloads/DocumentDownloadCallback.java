package downloads;

public class DocumentDownloadCallback {
}
