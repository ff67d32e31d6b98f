/*
 * Holds a controller's handler and listener. onConnected and release have empty bodies.
 */
package app.support;

public class MediaControllerHost {
    public android.os.Handler handler;
    public app.support.ControllerListener listener;

    public MediaControllerHost() {
    }

    public void onConnected() {
    }

    public void release() {
    }
}
