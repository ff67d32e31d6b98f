package androidx.fragment.app;

import java.util.LinkedHashSet;

/**
 * The transition effects of one change: o is set when the fragments swap roles, b holds the
 * effects still running, and c marks one of them done.
 */
public final class q_2 {
    public boolean o;
    public final LinkedHashSet<f_2> b = new LinkedHashSet<>();

    public final void c(f_2 effect) {
        b.remove(effect);
    }
}
