package capture;

public class ComboCaptureCallback {
}
