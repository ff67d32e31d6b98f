package app.support;

import android.os.IBinder;
import android.os.IInterface;

/** A controller's callback, known to the session by its binder. */
public class LoggerWrapper implements IInterface {
    public final IBinder binder;

    public LoggerWrapper(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
