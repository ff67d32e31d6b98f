/*
 * Holds one untyped completer slot, null until a caller sets it.
 */
package app.futures;

public class ListFuture {
    public Object completer;

    public ListFuture() {
    }
}
