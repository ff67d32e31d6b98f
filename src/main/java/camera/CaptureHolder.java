package camera;

public class CaptureHolder {
}
