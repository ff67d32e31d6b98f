package androidx.recyclerview.widget;

/**
 * A prefetch task: whether it is immediate (a), the view velocity (b), the distance to the item
 * (c), the RecyclerView (d) and the adapter position (e).
 */
public final class e0_2 {
    public boolean a;
    public int b;
    public int c;
    public RecyclerView d;
    public int e;
}
