package app.camera;

public class CaptureCallbackBridge {

    public CaptureCallbackBridge(app.sequential.OrderedExecutor a0, Object a1) {
    }
}
