/*
 * Carries what a session grants a controller as final fields set once by the constructor, and
 * toBundle copies part of it into a Bundle for a controller in another process. Only the two
 * versions, the Bundle-typed extras, a PendingIntent session activity and the platform token go
 * into that Bundle. The binder, layouts, buttons, commands and player info stay in the object.
 */
package app.support;

import android.app.PendingIntent;
import android.media.session.MediaSession;
import android.os.Bundle;

import app.collect.ImmutableCollections;

/**
 * What a session hands a controller it accepts: its versions and binder, layout and buttons,
 * activity, commands, player state, extras and platform token.
 */
public class ConnectionResult {
    /** The key under which an in-process controller finds the result as a binder. */
    public static final String BINDER_KEY = "connection_result_binder";

    public final int version;
    public final int interfaceVersion;
    public final Object sessionBinder;
    public final Object sessionActivityFallback;
    public final ImmutableCollections customLayout;
    public final ImmutableCollections commandButtons;
    public final Object sessionActivity;
    public final Object sessionCommands;
    public final Object sessionPlayerCommands;
    public final Object playerInfo;
    public final Object tokenExtras;
    public final Object sessionExtras;
    public final PlayerCommands availablePlayerCommands;
    public final MediaSession.Token platformToken;

    public ConnectionResult(int version, int interfaceVersion, Object sessionBinder, Object sessionActivityFallback,
                            ImmutableCollections customLayout, ImmutableCollections commandButtons, Object sessionActivity,
                            Object sessionCommands, Object sessionPlayerCommands, Object playerInfo, Object tokenExtras,
                            Object sessionExtras, PlayerCommands availablePlayerCommands, MediaSession.Token platformToken) {
        this.version = version;
        this.interfaceVersion = interfaceVersion;
        this.sessionBinder = sessionBinder;
        this.sessionActivityFallback = sessionActivityFallback;
        this.customLayout = customLayout;
        this.commandButtons = commandButtons;
        this.sessionActivity = sessionActivity;
        this.sessionCommands = sessionCommands;
        this.sessionPlayerCommands = sessionPlayerCommands;
        this.playerInfo = playerInfo;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.availablePlayerCommands = availablePlayerCommands;
        this.platformToken = platformToken;
    }

    /** The result for a controller in another process: the versions, extras and token. */
    public Bundle toBundle(int controllerInterfaceVersion) {
        Bundle bundle = new Bundle();
        bundle.putInt("version", version);
        // The interface version sent is the lower of the two sides' versions: a session at 3 and a
        // controller at 2 give 2.
        bundle.putInt("interfaceVersion", Math.min(interfaceVersion, controllerInterfaceVersion));
        // The extras fields are typed Object, so each is checked before the cast. A non-Bundle
        // value, including null, is left out and its key is then absent.
        if (tokenExtras instanceof Bundle) {
            bundle.putBundle("tokenExtras", (Bundle) tokenExtras);
        }
        if (sessionExtras instanceof Bundle) {
            bundle.putBundle("sessionExtras", (Bundle) sessionExtras);
        }
        // The activity follows the same rule: only a PendingIntent is written, and anything else
        // leaves the key absent.
        if (sessionActivity instanceof PendingIntent) {
            bundle.putParcelable("sessionActivity", (PendingIntent) sessionActivity);
        }
        // The token is written even when null, because a Bundle keeps a null value under its key.
        bundle.putParcelable("platformToken", platformToken);
        return bundle;
    }
}
