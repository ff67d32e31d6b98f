package device;

/** A capture session of a camera. */
public class CaptureSession {
}
