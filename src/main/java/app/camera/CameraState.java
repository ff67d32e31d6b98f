package app.camera;

public class CameraState {
}
