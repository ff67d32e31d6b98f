/*
 * A mutable box around one public int that callers read and update in place.
 */
package app.model3;

public final class IntHolder {
    public int value;
}
