package app.support;

public class ControllerListener {
}
