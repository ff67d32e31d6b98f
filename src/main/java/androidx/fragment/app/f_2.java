package androidx.fragment.app;

/**
 * One running effect of a change c.
 */
public final class f_2 {
    public final l2_2 c;

    public f_2(l2_2 change) {
        this.c = change;
        change.a.b.add(this);
    }
}
