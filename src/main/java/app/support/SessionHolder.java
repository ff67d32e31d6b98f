package app.support;

public class SessionHolder {
    public Object callback;
    public Object sessionId;

    public SessionHolder() {
    }
}
