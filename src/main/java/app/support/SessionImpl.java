package app.support;

public class SessionImpl {
    public Object controllerCb;
    public SessionStub iSession;
    public Object playerInfo;
    public Object stubCompat;
    public app.collect.ImmutableCollections defaultButtons;
    public app.collect.ImmutableCollections defaultLayout;
    public boolean hasNotificationController;
    public app.support.LegacySessionStub legacyStub;
    public Object listener;
    public app.support.PlayerWrapper playerWrapper;
    public Object sessionActivity;
    public Object sessionExtras;
    public app.support.SessionToken token;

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

    public Object computeResult() {
        return null;
    }

    /** The controller that media button intents are handled for; null until one is set. */
    public ControllerInfo mediaButtonController;

    public ControllerInfo getMediaButtonController() {
        return mediaButtonController;
    }

    /** Whether the intent carried a media key event for the controller to handle. */
    public boolean handleMediaButton(ControllerInfo controller, android.content.Intent intent) {
        return intent.getParcelableExtra(android.content.Intent.EXTRA_KEY_EVENT) != null;
    }

    public Object notifyAvailableCommands(Object a0) {
        return null;
    }

    /** The connection granted to the controller (what onConnect answers). */
    public app.support.ConnectionState connectionFor(app.support.ControllerInfo controller) {
        return onConnect(controller);
    }
}
