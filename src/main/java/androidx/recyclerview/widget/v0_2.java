package androidx.recyclerview.widget;

/**
 * LinearSnapHelper under its short name; a attaches it to a RecyclerView.
 */
public final class v0_2 extends LinearSnapHelper {
    public final int b;

    public v0_2(int kind) {
        this.b = kind;
    }

    public final void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
