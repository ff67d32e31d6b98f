package app.dispatch;

public class ResultCallback {
}
