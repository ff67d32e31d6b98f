package app.support;

public class SessionDispatcher {
    public Object sequence;

    public SessionDispatcher() {
    }

    public Object snapshot(boolean a0) {
        return null;
    }
}
