package app.camera.compat;

public class CameraManagerWrapper {
}
