package cameraconfig;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.k0_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The options of a capture request while it is built, each with how strongly it is set.
 */
public class RequestOptionsBuilder {
    public final Map<CaptureRequest.Key<?>, Object> options = new LinkedHashMap<>();
    public final Map<CaptureRequest.Key<?>, k0_2> priorities = new LinkedHashMap<>();

    public <T> RequestOptionsBuilder setOption(CaptureRequest.Key<T> key, T value, k0_2 priority) {
        options.put(key, value);
        priorities.put(key, priority);
        return this;
    }
}
