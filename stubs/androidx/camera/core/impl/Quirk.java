// Stand-in for CameraX's Quirk (androidx.camera is not served here): a known flaw of a device.
package androidx.camera.core.impl;

public interface Quirk {
}
