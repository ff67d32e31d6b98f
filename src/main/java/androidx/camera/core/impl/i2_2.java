package androidx.camera.core.impl;

/** How a use case is attached to the camera: e while attached, f while active. */
public class i2_2 {
    public boolean e;
    public boolean f;
}
