package camera;

public class CameraRuntime {
}
