/*
 * Declares the callbacks a session uses to tell a connected controller about connection,
 * disconnection, events, command and library results, changes to available commands, and player
 * state updates. Every method has an empty default body, so an implementation overrides only what
 * it needs. Each method may throw RemoteException, so a binder-backed implementation can pass
 * remote failures to its caller.
 */
package app.support;

import android.os.RemoteException;

public interface ControllerCallback {
    default void onConnected(int i, android.os.Bundle connectionResult) throws RemoteException {
    }

    default void onDisconnected() throws RemoteException {
    }

    default void onEvent(int i) throws RemoteException {
    }

    default void onSessionResult(int i, androidx.media3.session.SessionResult outcome) throws RemoteException {
    }

    default void onAvailableCommandsChanged(int i, androidx.media3.common.Player.Commands commands) throws RemoteException {
    }

    default void onCommand(int i, androidx.media3.session.SessionCommand entry) throws RemoteException {
    }

    default void onLibraryResult(int i, androidx.media3.session.LibraryResult stringUtils) throws RemoteException {
    }

    /**
     * The snapshot and update objects and the extra flags reach the implementation unchanged; the
     * defaults ignore them.
     */
    default void onPlayerInfoChanged(int i, Object snapshot, androidx.media3.common.Player.Commands commands, boolean z, boolean z2) throws RemoteException {
    }

    default void onPlayerUpdate(int i, Object update, boolean z, boolean z2, int i2) throws RemoteException {
    }
}
