package camerastate;

/** An error of a camera: its code and cause. */
public class CameraStateError {
    public final int code;
    public final Throwable cause;

    public CameraStateError(int code, Throwable cause) {
        this.code = code;
        this.cause = cause;
    }
}
