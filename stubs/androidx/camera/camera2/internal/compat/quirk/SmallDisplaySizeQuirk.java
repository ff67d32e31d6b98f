// Stand-in for CameraX's SmallDisplaySizeQuirk (androidx.camera is not served here): a device that reports a display size smaller than its real one.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class SmallDisplaySizeQuirk implements Quirk {
}
