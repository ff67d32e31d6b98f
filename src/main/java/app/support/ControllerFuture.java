package app.support;

public class ControllerFuture {
}
