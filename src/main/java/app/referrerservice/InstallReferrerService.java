package app.referrerservice;

import android.os.IInterface;

/** The store's install referrer service, as its binder gives it. */
public interface InstallReferrerService extends IInterface {
}
