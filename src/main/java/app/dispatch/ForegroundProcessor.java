package app.dispatch;

public class ForegroundProcessor {
    public Object id;
}
