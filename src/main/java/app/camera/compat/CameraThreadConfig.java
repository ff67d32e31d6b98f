package app.camera.compat;

public class CameraThreadConfig {
    public Object handler;

    public CameraThreadConfig() {
    }
}
