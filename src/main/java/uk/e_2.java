package uk;

import android.hardware.camera2.CaptureRequest;

import java.util.Map;

/** Fills a capture request builder. */
public class e_2 {
    /** Applies the device workarounds of the template; none are known on this machine. */
    public static void d(CaptureRequest.Builder builder, int template, Object workarounds) {
    }

    /** Sets each capture request option of the bundle on the builder. */
    @SuppressWarnings("unchecked")
    public static void c(CaptureRequest.Builder builder, androidx.camera.core.impl.l1_2 options) {
        for (Map.Entry<Object, Object> entry : options.a.entrySet()) {
            if (entry.getKey() instanceof CaptureRequest.Key) {
                builder.set((CaptureRequest.Key<Object>) entry.getKey(), entry.getValue());
            }
        }
    }
}
