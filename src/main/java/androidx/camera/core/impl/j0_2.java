package androidx.camera.core.impl;

import java.util.List;

/**
 * A capture configuration: surfaces a, options b, template c, capture callbacks d, whether the
 * repeating surface is used (e) and the tags f.
 */
public class j0_2 {
    /** The option of the capture's rotation. */
    public static final String h = "camerax.core.captureConfig.rotation";

    public final List<?> a;
    public final Object b;
    public final int c;
    public final List<?> d;
    public final boolean e;
    public final g2_2 f;
    public final Object g;

    public j0_2(List<?> surfaces, Object options, int template, List<?> callbacks, boolean useRepeatingSurface,
                g2_2 tags, Object cameraCaptureResult) {
        this.a = surfaces;
        this.b = options;
        this.c = template;
        this.d = callbacks;
        this.e = useRepeatingSurface;
        this.f = tags;
        this.g = cameraCaptureResult;
    }
}
