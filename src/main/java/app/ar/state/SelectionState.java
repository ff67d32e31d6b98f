package app.ar.state;

/** The index of the item selected in the augmented-reality view, -1 for none. */
public final class SelectionState {
    public static int selectedIndex = -1;

    private SelectionState() {
    }
}
