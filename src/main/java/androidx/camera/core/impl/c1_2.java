package androidx.camera.core.impl;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.camera.view.a_2;

/**
 * Hands each value of a state source on to an observer on its executor, while a is set.
 */
public final class c1_2 implements Observer {
    public final AtomicBoolean a = new AtomicBoolean(true);
    public final Executor b;
    public final a_2 c;

    public c1_2(Executor executor, a_2 observer) {
        this.b = executor;
        this.c = observer;
    }

    @Override
    public final void onChanged(Object value) {
        b.execute(() -> {
            if (a.get()) {
                c.a(value);
            }
        });
    }
}
