package camera;

public class CameraUtils {
}
