package camera;

public class CameraMove {
}
