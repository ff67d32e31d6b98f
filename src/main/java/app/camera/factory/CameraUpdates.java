package app.camera.factory;

public class CameraUpdates {
}
