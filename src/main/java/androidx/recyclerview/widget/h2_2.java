package androidx.recyclerview.widget;

/**
 * The state of a RecyclerView pass, handed on from the served RecyclerView.State.
 */
public final class h2_2 {
    public final RecyclerView.State a;

    public h2_2(RecyclerView.State state) {
        this.a = state;
    }

    public final int b() {
        return a.getItemCount();
    }
}
