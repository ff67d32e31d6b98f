/*
 * Mutable flag record with a fixed index; the two-argument constructor also starts it ready.
 */
package app.state3;

public final class ToggleState {

    public final int index;
    public boolean expanded;
    public boolean ready;
    public boolean pending;

    public ToggleState(int i) {
        this.index = i;
    }

    public ToggleState(int i, int r) {
        this(i);
        ready = true;
    }
}
