package app.support;

public class SessionInfo {
    public Object session;

    public SessionInfo() {
    }
}
