package app.camera;

public class CameraRegistry {
}
