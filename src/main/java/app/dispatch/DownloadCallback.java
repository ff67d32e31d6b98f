package app.dispatch;

public class DownloadCallback {

    public DownloadCallback(String a0, app.dispatch.LifecycleHelper a1, String a2, int a3) {
    }
}
