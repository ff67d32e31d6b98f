package app.support;

public class ControllerCallbackWrapper {
    public Object remote;

    public ControllerCallbackWrapper() {
    }
}
