package app.support;

public class ControllerImpl {
    public Object connectedToken;
    public android.content.Context context;
    public Object customLayout;
    public Object deathRecipient;
    public app.support.MediaControllerHost host;
    public Object intersectedPlayerCommands;
    public Object pendingUpdates;
    public Object platformController;
    public Object playerCommandsFromPlayer;
    public Object playerInfo;
    public collect.ImmutableList resolvedButtons;
    public collect.ImmutableList resolvedLayout;
    public Object sessionActivity;
    public Object sessionBinder;
    public Object sessionButtons;
    public Object sessionCommands;
    public Object sessionExtras;
    public Object sessionPlayerCommands;
    public app.support.SessionToken token;

    public ControllerImpl() {
    }

    public boolean isConnected() {
        return false;
    }

    public static Object resolveLayout(Object a0, Object a1, Object a2, Object a3, android.os.Bundle a4) {
        return null;
    }

    public static collect.ImmutableList resolveMediaButtons(collect.ImmutableList a0, Object a1, Object a2, Object a3, Object a4) {
        return null;
    }

    public static Object intersectCommands(Object a0, Object a1) {
        return null;
    }
}
