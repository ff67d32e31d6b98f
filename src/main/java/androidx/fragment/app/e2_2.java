package androidx.fragment.app;

/**
 * The transition support of the platform, handed on from the served FragmentTransitionImpl.
 */
public final class e2_2 {
    public final FragmentTransitionImpl a;

    public e2_2(FragmentTransitionImpl impl) {
        this.a = impl;
    }
}
