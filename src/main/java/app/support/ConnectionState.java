/*
 * Holds what a session hands a controller when it connects. The granted session and player
 * commands, the custom layout and the command buttons are fixed at construction. The binder,
 * extras, activity intent, player command sets, player state, platform token and version numbers
 * are public mutable fields for callers to fill in later. The static defaults copy media3's
 * ConnectionResult defaults, so a caller can grant them unchanged.
 */
package app.support;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommands;

import collect.ImmutableCollections;

public final class ConnectionState {
    public static final SessionCommands DEFAULT_SESSION_COMMANDS;
    public static final Player.Commands DEFAULT_PLAYER_COMMANDS;
    public final SessionCommands sessionCommands;
    public final Player.Commands playerCommands;
    public final ImmutableCollections customLayout;
    public final ImmutableCollections commandButtons;
    /** What a controller receives of a connected session, beside the commands and layout. */
    public SessionBinder sessionBinder;
    public android.os.Bundle sessionExtras;
    public android.os.Bundle tokenExtras;
    public android.app.PendingIntent sessionActivity;
    /**
     * The session player's own command set, kept apart from the available set below.
     */
    public player.PlayerCommands sessionPlayerCommands;
    public player.PlayerCommands availablePlayerCommands;
    public ImmutableCollections mediaButtons;
    public PlayerState playerInfo;
    public android.media.session.MediaSession.Token platformToken;
    /**
     * Both version numbers stay 0 until a caller assigns them.
     */
    public int version;
    public int interfaceVersion;

    static {
        // The defaults that a session grants a controller it accepts without changes.
        DEFAULT_SESSION_COMMANDS = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS;
        DEFAULT_PLAYER_COMMANDS = MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS;
    }

    /**
     * Only the four final fields are set here; every other field stays null or 0 until assigned.
     */
    public ConnectionState(SessionCommands sessionCommands, Player.Commands playerCommands, ImmutableCollections customLayout, ImmutableCollections commandButtons) {
        this.sessionCommands = sessionCommands;
        this.playerCommands = playerCommands;
        this.customLayout = customLayout;
        this.commandButtons = commandButtons;
    }
}
