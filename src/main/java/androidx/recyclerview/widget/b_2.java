package androidx.recyclerview.widget;

/**
 * AdapterListUpdateCallback under its short name: passes each update on to an adapter.
 */
public final class b_2 implements ListUpdateCallback {
    public final AdapterListUpdateCallback a;

    public b_2(RecyclerView.Adapter adapter) {
        this.a = new AdapterListUpdateCallback(adapter);
    }

    @Override
    public void onInserted(int position, int count) {
        a.onInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        a.onRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        a.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        a.onChanged(position, count, payload);
    }
}
