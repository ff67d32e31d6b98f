package app.support;

public class PendingConnection {
    public Object key;
    public Object target;

    public PendingConnection() {
    }
}
