package camera;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a camera device's controller (no camera is driven here): it keeps the device's
 * state, its pending configurations and the error it was left in, and counts its open attempts.
 */
public class NavigationDrawer {

    /** Told when the device stays in error. */
    public interface ErrorCallback {
        void notifyError();
    }

    public DrawerState state = DrawerState.INITIALIZED;
    public boolean configAndClosePending;
    public boolean closePending;
    public int errorCode;
    public int openAttempts;
    public ErrorCallback errorCallback;
    public final List<Object> pendingConfigs = new ArrayList<>();
    /** The opened device, closed once no released capture session is pending. */
    public android.hardware.camera2.CameraDevice cameraDevice;
    /** The capture sessions being released, each with the future of its release. */
    public final java.util.Map<Object, Object> pendingSessions = new java.util.LinkedHashMap<>();

    public void log(String message) {
        Log.d("Camera", message);
    }

    public static String errorToString(int errorCode) {
        switch (errorCode) {
            case 0:
                return "ERROR_NONE";
            case 1:
                return "ERROR_CAMERA_IN_USE";
            case 2:
                return "ERROR_MAX_CAMERAS_IN_USE";
            case 3:
                return "ERROR_CAMERA_DISABLED";
            case 4:
                return "ERROR_CAMERA_DEVICE";
            case 5:
                return "ERROR_CAMERA_SERVICE";
            default:
                return "UNKNOWN ERROR";
        }
    }

    /** Starts opening the device again; a reopen keeps the attempt count. */
    public void tryOpen(boolean fromReopen) {
        if (!fromReopen) {
            openAttempts = 0;
        }
        openAttempts++;
        errorCode = 0;
        state = DrawerState.OPENING;
    }

    public void tryForceOpen(boolean fromReopen) {
        tryOpen(fromReopen);
    }

    public void finishClosing() {
        pendingConfigs.clear();
        state = state == DrawerState.RELEASING ? DrawerState.RELEASED : DrawerState.INITIALIZED;
    }
}
