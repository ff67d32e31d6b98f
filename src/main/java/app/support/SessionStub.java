package app.support;

public class SessionStub {
    public app.dispatch.HeaderViews connectedControllers;
    public Object pendingControllers;

    public SessionStub() {
    }

    public app.support.PlayerCommands filterCommands(app.support.PlayerCommands a0) {
        return null;
    }
}
