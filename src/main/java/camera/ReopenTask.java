package camera;

/**
 * A scheduled reopen of a camera device.
 */
public class ReopenTask {
    public final NavigationDrawer drawer;
    /** True when the device may be opened even while another client holds it. */
    public boolean forceOpen;

    public ReopenTask(NavigationDrawer drawer) {
        this.drawer = drawer;
    }

    public boolean canForceOpen() {
        return forceOpen;
    }
}
