/*
 * A single callback that passes a state object and an int, and may throw RemoteException.
 */
package app.support;

import android.os.RemoteException;

public interface ServiceCallback {
    void dispatchEvent(Object state, int i) throws RemoteException;
}
