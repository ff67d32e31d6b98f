package app.camera.compat;

public class CameraThreadConfig {
}
