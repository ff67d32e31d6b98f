package app.callback;

public class ActivityCallback {
}
