package androidx.activity;

/**
 * Tells whether an activity has reported itself fully drawn (b), under the lock a.
 */
public final class q_2 {
    public final Object a = new Object();
    public boolean b;

    public final void c() {
        synchronized (a) {
            b = true;
        }
    }
}
