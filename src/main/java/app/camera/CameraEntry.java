package app.camera;

public class CameraEntry {
}
