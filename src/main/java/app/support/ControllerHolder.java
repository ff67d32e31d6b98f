package app.support;

import java.util.concurrent.Future;

/** The future of the controller that a notification builds for a session. */
public class ControllerHolder {
    public Future<?> controllerFuture;
}
