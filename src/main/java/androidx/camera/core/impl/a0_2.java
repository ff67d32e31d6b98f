package androidx.camera.core.impl;

/**
 * A camera as the app drives it, CameraInternal under its short name: g gives what the camera
 * tells of itself.
 */
public interface a0_2 {
    y_2 g();

    /** The state of the camera, that observers follow. */
    j1_2 j();
}
