package v;

public class CameraController {
}
