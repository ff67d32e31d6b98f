package app.support;

public class ControllerCallbackWrapper {
}
