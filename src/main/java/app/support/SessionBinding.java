/*
 * Attaches pending connections to a binding that has no fields of its own.
 */
package app.support;

public class SessionBinding {

    public SessionBinding() {
    }

    public void attach(app.support.PendingConnection a0) {
    }
}
