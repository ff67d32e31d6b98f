package app.callback;

public class ActivityCallback {

    public ActivityCallback(com.velbevik.view.BaseNotificationActivity a0, int a1) {
    }
}
