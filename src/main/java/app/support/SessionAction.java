package app.support;

/** An action run on a session for one controller; it returns the future of its result. */
public interface SessionAction {
    Object runOnSession(Object session, ControllerInfo controllerInfo, int sequence);
}
