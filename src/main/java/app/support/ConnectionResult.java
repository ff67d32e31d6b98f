package app.support;

public class ConnectionResult {
    public static final ConnectionResult BINDER_KEY = new ConnectionResult();

    public ConnectionResult() {
    }

    public Object toBundle(int a0) {
        return null;
    }
}
