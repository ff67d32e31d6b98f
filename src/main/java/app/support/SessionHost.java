package app.support;

public class SessionHost {
    public Object session;

    public SessionHost() {
    }
}
