package v;

public class CameraController {
    public Object callbackSet;

    public Object updateSessionConfig() {
        return null;
    }
}
