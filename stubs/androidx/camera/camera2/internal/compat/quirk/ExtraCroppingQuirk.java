// Stand-in for CameraX's ExtraCroppingQuirk (androidx.camera is not served here): a device that crops its capture outputs more than asked.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class ExtraCroppingQuirk implements Quirk {
}
