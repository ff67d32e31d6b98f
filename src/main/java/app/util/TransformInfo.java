package app.util;

/** The transform of a camera surface's frames; hasCameraTransform when it comes from the camera. */
public class TransformInfo {
    public final boolean hasCameraTransform;

    public TransformInfo(boolean hasCameraTransform) {
        this.hasCameraTransform = hasCameraTransform;
    }
}
