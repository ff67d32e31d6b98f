package app.support;

public class SessionImplBase {
    public Object sessionCallback;

    public SessionImplBase() {
    }
}
