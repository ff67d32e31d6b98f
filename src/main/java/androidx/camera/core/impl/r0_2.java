package androidx.camera.core.impl;

import androidx.concurrent.futures.k_2;

import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

/** Completes the completer the way the future it listens to ended. b tells the callers apart. */
public final class r0_2 implements FutureCallback<Object> {
    public final k_2 a;
    public final int b;

    public r0_2(k_2 completer, int kind) {
        this.a = completer;
        this.b = kind;
    }

    @Override
    public void onSuccess(Object result) {
        a.b(result);
    }

    @Override
    public void onFailure(Throwable t) {
        if (t instanceof CancellationException) {
            a.c();
        } else {
            a.d(t);
        }
    }
}
