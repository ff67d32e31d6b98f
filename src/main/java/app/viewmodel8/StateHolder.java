/*
 * Mutable enabled flag paired with an index fixed at construction.
 */
package app.viewmodel8;

public final class StateHolder {
    public final int index;
    public boolean enabled;

    public StateHolder(int i) {
        this.index = i;
    }
}
