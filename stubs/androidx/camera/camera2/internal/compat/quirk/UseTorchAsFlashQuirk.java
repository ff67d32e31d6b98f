// Stand-in for CameraX's UseTorchAsFlashQuirk (androidx.camera is not served here): a device whose flash must be driven as a torch.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class UseTorchAsFlashQuirk implements Quirk {
}
