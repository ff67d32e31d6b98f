package app.ui;

import android.window.SurfaceSyncGroup;

/** Surface sync groups of the platform (API 34 and above). */
public final class SurfaceSyncCompat {
    private SurfaceSyncCompat() {
    }

    /** A group that holds the next frame of the surfaces added to it until all are drawn. */
    public static SurfaceSyncGroup newSyncGroup() {
        return new SurfaceSyncGroup("surface-sync");
    }
}
