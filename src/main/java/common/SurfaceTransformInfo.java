/*
 * Immutable record of a surface's buffer size, crop rectangle, camera, rotation and mirroring, set
 * once in the constructor.
 */
package common;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.a0_2;

/** How a surface's content is placed: its size, crop, camera, rotation and mirroring. */
public class SurfaceTransformInfo {
    public final Size resolution;
    public final Rect cropRect;
    public final a0_2 camera;
    /**
     * Degrees of rotation to apply to the content, such as 0, 90, 180 or 270.
     */
    public final int rotationDegrees;
    public final boolean mirroring;

    public SurfaceTransformInfo(Size resolution, Rect cropRect, a0_2 camera, int rotationDegrees, boolean mirroring) {
        this.resolution = resolution;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
