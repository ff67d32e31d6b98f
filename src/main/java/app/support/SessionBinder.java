package app.support;

import android.os.IBinder;
import android.os.IInterface;

/** The binder of a media session, as its controllers reach it. */
public class SessionBinder implements IInterface {
    private final IBinder binder;

    public SessionBinder(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
