package app.camera;

public class CaptureCallbackBridge {
}
