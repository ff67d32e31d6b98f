package app.support;

public class SessionImpl {
    public Object defaultButtons;
    public Object defaultLayout;
    public Object hasNotificationController;
    public Object legacyStub;
    public Object listener;
    public app.support.PlayerWrapper playerWrapper;
    public Object sessionActivity;
    public Object sessionExtras;
    public Object token;

    public SessionImpl() {
    }

    public static boolean isNotificationController(app.support.ControllerInfo a0) {
        return false;
    }

    public boolean isReleased() {
        return false;
    }

    public app.support.ConnectionState onConnect(app.support.ControllerInfo a0) {
        return null;
    }

    public Object sendCustomLayout(app.support.ControllerInfo a0, collect.ImmutableCollections a1) {
        return null;
    }
}
