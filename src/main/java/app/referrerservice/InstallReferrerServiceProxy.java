package app.referrerservice;

import android.os.IBinder;

/** The install referrer service of another process, reached through its binder. */
public class InstallReferrerServiceProxy implements InstallReferrerService {
    public final IBinder remote;

    public InstallReferrerServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
