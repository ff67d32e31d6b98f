/*
 * Keeps a camera device, an open count, pending sessions and a state as public fields.
 */
package app.camera;

public class NavigationDrawer {
    public Object cameraDevice;
    public int openCount;
    public Object pendingSessions;
    public Object state;

    public NavigationDrawer() {
    }

    /**
     * Does nothing with the message.
     */
    public void log(String a0) {
    }
}
