package app.support;

public class SessionConnector {
    public Object executor;
    public Object registry;

    public SessionConnector() {
    }

    public boolean isActive(app.support.SessionHandle a0) {
        return false;
    }
}
