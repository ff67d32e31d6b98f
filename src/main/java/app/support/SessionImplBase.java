/*
 * Holds the SessionImpl it calls back into, set after construction.
 */
package app.support;

public class SessionImplBase {
    public app.support.SessionImpl sessionCallback;

    public SessionImplBase() {
    }
}
