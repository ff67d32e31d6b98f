package androidx.fragment.app;

/**
 * A pending change of one fragment's view: c is the fragment, a the effects it waits on.
 */
public final class l2_2 {
    public final Fragment c;
    public final q_2 a;

    public l2_2(Fragment fragment, q_2 effects) {
        this.c = fragment;
        this.a = effects;
    }
}
