package androidx.concurrent.futures;

import kotlin.jvm.functions.Function1;

/**
 * A function whose job kind picks: 6 hands the started camera runtime it is given to the process's
 * camera provider and returns that provider (the AR screen then binds its camera to it).
 * The function of kind 7 (the start of a camera runtime) has no work of its own.
 */
public final class p_2 implements Function1 {
    public final Object a;
    public final int b;

    public p_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (b == 6) {
            q0.d_2 provider = q0.d_2.g;
            provider.d = (app.util.t_2) value;
            return provider;
        }
        return null;
    }
}
