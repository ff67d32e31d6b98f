package v;

import android.hardware.camera2.CameraDevice;
import android.view.Surface;

import androidx.camera.core.impl.f_2;
import androidx.camera.core.impl.q0_2;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A capture session of a camera: lock a, state i (changed under the lock), the surface of each
 * deferrable surface g, the surfaces h the session asked for, its state callback c, its opener
 * d, the stream use case of each surface l, the device workarounds q and whether output
 * configurations are prebuilt (r).
 */
public class h0_2 {
    public final Object a = new Object();
    public f0_2 i = f0_2.UNINITIALIZED;
    public final HashMap<q0_2, Surface> g = new HashMap<>();
    public List<Object> h = new ArrayList<>();
    public p0_2 c = new p0_2();
    public Opener d;
    public final Map<Object, Long> l = new HashMap<>();
    public Object q;
    public boolean r;

    /** The output configuration of the output, on its surface. */
    public x.i e(f_2 output, Map<q0_2, Surface> surfaces, String physicalCameraId) {
        return new x.i(surfaces.get(output.a));
    }

    /** The outputs whose configurations are built ahead. */
    public static List<?> f(List<?> outputs) {
        return outputs;
    }

    /** A prebuilt configuration for each output, on its surface. */
    public static Map<Object, x.i> c(List<?> outputs, Map<q0_2, Surface> surfaces) {
        LinkedHashMap<Object, x.i> configurations = new LinkedHashMap<>();
        for (Object output : outputs) {
            configurations.put(output, new x.i(surfaces.get(((f_2) output).a)));
        }
        return configurations;
    }

    /** Opens capture sessions on the executor d, telling the callback f how it goes. */
    public static class Opener {
        public p0_2 f;
        public Executor d;

        /**
         * The opening of a session with the configuration. No camera is served on this machine,
         * so the opening fails at once.
         */
        public ListenableFuture<?> m(CameraDevice device, x.r_2 configuration, List<Object> surfaces) {
            return new g0.j_2(new IllegalStateException("No camera device to open a capture session on"), 0);
        }
    }
}
