package app.dispatch;

public class DownloadCallback {
}
