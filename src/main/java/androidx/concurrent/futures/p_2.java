package androidx.concurrent.futures;

import com.velbevik.ar.BaseAugmentedActivity;

import kotlin.jvm.functions.Function1;

/**
 * A function whose job kind picks: 6 binds the camera of an AR screen to the provider it is given.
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
            ((BaseAugmentedActivity) a).bindCamera((q0.d_2) value);
        }
        return null;
    }
}
