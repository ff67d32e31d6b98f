/*
 * Mutable pair of an int value and an enabled flag.
 */
package app.journal5;

public final class StateHolder {
    public int value;
    public boolean enabled;
}
