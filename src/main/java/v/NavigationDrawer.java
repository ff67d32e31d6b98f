package v;

import android.util.Log;

import java.util.LinkedHashMap;

import androidx.camera.core.impl.i2_2;

/** A camera with its capture session and the use cases attached to it. */
public class NavigationDrawer {
    public final AttachState attachState = new AttachState();
    public Object captureSession;

    /** The id that names a capture session in the attach state. */
    public static String getSessionId(Object session) {
        return session.getClass().getName() + "@" + Integer.toHexString(session.hashCode());
    }

    public void debugLog(String message) {
        Log.d("Camera", message);
    }

    /** Rebuilds the capture session for the attached use cases; this camera has none to build. */
    public void updateSession() {
        debugLog("Update session: " + attachState.attachInfoMap.keySet());
    }

    /** The use cases by id, with how each is attached. */
    public static final class AttachState {
        public final LinkedHashMap<String, Object> attachInfoMap = new LinkedHashMap<>();

        public boolean isAttached(String id) {
            Object info = attachInfoMap.get(id);
            return info != null && ((i2_2) info).e;
        }
    }
}
