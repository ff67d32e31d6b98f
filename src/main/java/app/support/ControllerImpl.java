/*
 * Holds a controller's connection state in public mutable fields: the session token and binder,
 * commands, custom layout, buttons, extras, player info and a set of pending updates. The three
 * static helpers read only their arguments, never these fields.
 */
package app.support;

public class ControllerImpl {
    public Object connectedToken;
    public android.content.Context context;
    public collect.ImmutableCollections customLayout;
    public android.os.IBinder.DeathRecipient deathRecipient;
    public app.support.MediaControllerHost host;
    public player.PlayerCommands intersectedPlayerCommands;
    /**
     * Starts as an empty HashSet, so callers can add to it without a null check. It keeps no order
     * and holds each element once.
     */
    public java.util.Set pendingUpdates = new java.util.HashSet();
    public Object platformController;
    public Object playerCommandsFromPlayer;
    public app.support.PlayerState playerInfo;
    public collect.ImmutableList resolvedButtons;
    public collect.ImmutableList resolvedLayout;
    public android.app.PendingIntent sessionActivity;
    public Object sessionBinder;
    public Object sessionButtons;
    public Object sessionCommands;
    public android.os.Bundle sessionExtras;
    public Object sessionPlayerCommands;
    public app.support.SessionToken token;

    public ControllerImpl() {
    }

    public boolean isConnected() {
        return false;
    }

    /**
     * Being static, the resolve helpers get the layout, commands and extras passed in rather than
     * reading this object.
     */
    public static collect.ImmutableList resolveLayout(Object a0, Object a1, Object a2, Object a3, android.os.Bundle a4) {
        return null;
    }

    public static collect.ImmutableList resolveMediaButtons(collect.ImmutableList a0, Object a1, Object a2, Object a3, Object a4) {
        return null;
    }

    public static player.PlayerCommands intersectCommands(Object a0, Object a1) {
        return null;
    }
}
