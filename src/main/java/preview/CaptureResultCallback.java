package preview;

public class CaptureResultCallback {
}
