package app.util;

public class CameraRuntime {
}
