package drawer;

/** Open/closed state of a navigation drawer, advanced by setOpen and close. */
public class NavigationDrawer {
    public DrawerState state = DrawerState.INITIALIZED;

    public void setOpen(boolean open) {
        state = open ? DrawerState.OPENED : DrawerState.CLOSING;
    }

    public void close() {
        state = DrawerState.RELEASED;
    }
}
