package app.support;

public class ControllerImpl {
}
