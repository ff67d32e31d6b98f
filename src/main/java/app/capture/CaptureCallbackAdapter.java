package app.capture;

/**
 * Hands capture events on to a CameraCaptureSession.CaptureCallback.
 */
public class CaptureCallbackAdapter {
    public Object callback;
}
