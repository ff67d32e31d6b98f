package app.thread;

public class SessionListener {

    public SessionListener() {
    }
    public Object owner;

    public SessionListener(Object a0, int a1) {
    }
}
