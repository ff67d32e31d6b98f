package androidx.camera.core.impl;

import androidx.lifecycle.f0_2;

import app.dispatch.DispatchHolder;

/**
 * A runnable whose job kind picks: 0 takes an observer adapter off the state of its source.
 * The runnables of kinds 8 (after a list is shown), 27 and 28 (map events) have no work of their
 * own.
 */
public final class b1_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;

    public b1_2(Object owner, Object value, int kind) {
        this.a = owner;
        this.b = value;
        this.c = kind;
    }

    @Override
    public final void run() {
        if (c == 0) {
            ((f0_2) ((DispatchHolder) a).getPrimary()).j((c1_2) b);
        }
    }
}
