package app.ui;

import android.view.SurfaceControl;

/** Surface transactions of the platform (API 29 and above). */
public final class SurfaceFlagsCompat {
    private SurfaceFlagsCompat() {
    }

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
