package app.support;

import android.os.RemoteException;

/** The legacy (media1) side of a session, told when the session's player changes. */
public interface LegacyCallback {
    void onPlayerChanged(int sequence, PlayerWrapper player) throws RemoteException;
}
