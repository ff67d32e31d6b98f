/*
 * A session controller whose methods (listener add and remove, thread check, current entry,
 * readiness, prepare) each return null and change nothing; impl holds its backing object.
 */
package mediasession;

public class SessionController {
    public Object impl;

    public Object addListener(Object a0) {
        return null;
    }

    public Object checkApplicationThread() {
        return null;
    }

    public Object currentEntry() {
        return null;
    }

    public Object isReady() {
        return null;
    }

    public Object prepare() {
        return null;
    }

    public Object removeListener(Object a0) {
        return null;
    }
}
