/*
 * Holds one untyped image callback, null until a caller sets it.
 */
package app.listeners;

public class ListenerHolder {
    public Object imageCallback;

    public ListenerHolder() {
    }
}
