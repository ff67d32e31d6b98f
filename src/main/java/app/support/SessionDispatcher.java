/*
 * Keeps an int sequence and delivers session requests, with a snapshot that takes a flag.
 */
package app.support;

public class SessionDispatcher {
    public int sequence;

    public SessionDispatcher() {
    }

    public Object snapshot(boolean a0) {
        return null;
    }

    public void deliver(app.support.SessionRequest a0, Object a1, Object a2) {
    }
}
