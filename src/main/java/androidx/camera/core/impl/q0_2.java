package androidx.camera.core.impl;

import android.view.Surface;

/**
 * A surface that a capture session writes to, DeferrableSurface under its short name: a gives
 * the surface once it is provided, b lets it go.
 */
public class q0_2 {
    public Surface a;
    public boolean c;

    public q0_2(Surface surface) {
        this.a = surface;
    }

    public final void b() {
        c = true;
        a = null;
    }
}
