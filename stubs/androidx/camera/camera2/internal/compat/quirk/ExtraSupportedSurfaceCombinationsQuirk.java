// Stand-in for CameraX's ExtraSupportedSurfaceCombinationsQuirk (androidx.camera is not served here): a device that supports more surface combinations than its level tells.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class ExtraSupportedSurfaceCombinationsQuirk implements Quirk {
}
