package app.support;

public interface ControllerTask {
}
