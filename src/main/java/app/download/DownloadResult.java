package app.download;

public class DownloadResult {
}
