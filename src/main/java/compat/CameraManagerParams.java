package compat;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/** The handler that camera calls report on, and the availability wrappers kept per listener. */
public class CameraManagerParams {
    public final Handler handler;
    public final Map<Object, ExecutorAvailabilityCallback> callbacks = new HashMap<>();

    public CameraManagerParams(Handler handler) {
        this.handler = handler;
    }
}
