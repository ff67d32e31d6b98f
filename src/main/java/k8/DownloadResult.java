package k8;

public class DownloadResult {
}
