package camera;

public class CaptureSession {
}
