package app.support;

import android.os.RemoteException;

/** A controller's session operation: the callback that is sent its result, and the session's id. */
public class SessionHolder {
    public Callback callback;
    public Object sessionId;

    public SessionHolder() {
    }

    /** Receives the result code of an operation (CallbackTask). */
    public interface Callback {
        void onOperation(Object sessionId, int arg, Object code) throws RemoteException;
    }
}
