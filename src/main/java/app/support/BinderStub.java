package app.support;

import android.os.Binder;

/**
 * A Binder that only carries the DeepLink given to the constructor.
 */
public final class BinderStub extends Binder {
    public final DeepLink callback;

    public BinderStub(DeepLink deepLink) {
        this.callback = deepLink;
    }
}
