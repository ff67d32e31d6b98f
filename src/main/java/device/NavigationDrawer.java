/*
 * Keeps camera state in public fields: a state and an error that are set together, a replaceable
 * capture session, and the trackers of attached configs and of the config mode. moveToState sets a
 * state with a null error.
 */
package device;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import camerastate.CameraStateError;

/** A camera: its state, its capture session and the session configurations attached to it. */
public class NavigationDrawer {
    public static class AttachState {
        public final List<Object> configs = new ArrayList<>();

        public Collection<Object> activeConfigs() {
            // Returns the live configs list itself, so any change a caller makes lands in the
            // tracker.
            return configs;
        }
    }

    public static class ConfigTracker {
        public int mode;
    }

    public final AttachState attachState = new AttachState();
    public final ConfigTracker configTracker = new ConfigTracker();
    public DrawerState state = DrawerState.INITIALIZED;
    public CameraStateError error;
    public CaptureSession captureSession = new CaptureSession();

    public void debugLog(String message) {
        Log.d("Camera", message);
    }

    /**
     * notify has no effect here, and the error is always overwritten, so a null error clears any
     * earlier one.
     */
    public void setState(DrawerState state, CameraStateError error, boolean notify) {
        this.state = state;
        this.error = error;
    }

    public void moveToState(DrawerState state) {
        setState(state, null, true);
    }

    public void resetCaptureSession() {
        // Only the reference is replaced; nothing is called on the old session.
        captureSession = new CaptureSession();
    }
}
