package app.support;

import android.os.Binder;

/**
 * A Binder that only carries the connection result given to the constructor.
 */
public final class BinderStub extends Binder {
    public final Object callback;

    public BinderStub(Object deepLink) {
        this.callback = deepLink;
    }
}
