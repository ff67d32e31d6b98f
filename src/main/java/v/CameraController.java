package v;

import android.util.ArrayMap;

import java.util.HashSet;
import java.util.concurrent.Executor;

/** A camera's capture session control: its capture callbacks and its session configuration. */
public class CameraController {
    public final CallbackSet callbackSet = new CallbackSet();
    /** The executor the camera's control work runs on. */
    public Executor executor;
    private int sessionConfigVersion;

    /** Takes the current session configuration as a new version and returns that version. */
    public synchronized int updateSessionConfig() {
        return ++sessionConfigVersion;
    }

    /** The capture callbacks and the executor each one runs on. */
    public static final class CallbackSet {
        public final HashSet<Object> callbacks = new HashSet<>();
        public final ArrayMap<Object, Object> executors = new ArrayMap<>();
    }
}
