package app.support;

import android.os.RemoteException;

/**
 * Every event defaults to a no-op, so implementers override only what they forward. Each call may
 * throw RemoteException.
 */
public interface ControllerCallback {
    default void onDisconnect() throws RemoteException {
    }

    default void onEvent(int i) throws RemoteException {
    }

    default void onSessionResult(int i, SessionOutcome outcome) throws RemoteException {
    }

    default void onAvailableCommandsChanged(int i, media.PlayerCommands commands) throws RemoteException {
    }

    default void onCommand(int i, SessionCommandEntry entry) throws RemoteException {
    }

    default void onLibraryResult(int i, StringUtils stringUtils) throws RemoteException {
    }

    default void onPlayerInfoChanged(int i, PlayerSnapshot snapshot, media.PlayerCommands commands, boolean z, boolean z2) throws RemoteException {
    }

    default void onPlayerUpdate(int i, PlayerUpdate update, boolean z, boolean z2, int i2) throws RemoteException {
    }
}
