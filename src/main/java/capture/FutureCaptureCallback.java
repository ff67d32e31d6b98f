package capture;

public class FutureCaptureCallback {
}
