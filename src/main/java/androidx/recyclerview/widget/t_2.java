package androidx.recyclerview.widget;

/**
 * DiffUtil.DiffResult under its short name: a passes the updates on to a callback.
 */
public final class t_2 {
    public final DiffUtil.DiffResult b;

    public t_2(DiffUtil.DiffResult result) {
        this.b = result;
    }

    public final void a(ListUpdateCallback callback) {
        b.dispatchUpdatesTo(callback);
    }
}
