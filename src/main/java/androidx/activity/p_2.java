package androidx.activity;

/**
 * A job an activity posts for later; a runs it.
 */
public final class p_2 {
    public final Runnable b;

    public p_2(Runnable job) {
        this.b = job;
    }

    public static void a(p_2 pending) {
        pending.b.run();
    }
}
