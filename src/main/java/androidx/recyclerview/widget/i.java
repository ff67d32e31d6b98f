package androidx.recyclerview.widget;

import java.util.Collections;
import java.util.List;

/**
 * AsyncListDiffer under its short name: f is the current list, b submits a new one and runs the
 * given runnable once it is committed.
 */
public final class i {
    public final AsyncListDiffer<Object> a;
    public List f = Collections.emptyList();

    public i(RecyclerView.Adapter adapter, DiffUtil.ItemCallback diffCallback) {
        // f is the new list before the adapter hears of the change (a tab strip or a pager counts
        // its items as it is told), as the differ's own current list is.
        AdapterListUpdateCallback update = new AdapterListUpdateCallback(adapter);
        a = new AsyncListDiffer<Object>(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                f = i.this.a.getCurrentList();
                update.onInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                f = i.this.a.getCurrentList();
                update.onRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                f = i.this.a.getCurrentList();
                update.onMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                f = i.this.a.getCurrentList();
                update.onChanged(position, count, payload);
            }
        }, new AsyncDifferConfig.Builder<Object>(diffCallback).build());
        a.addListListener((previous, current) -> f = current);
    }

    public final void b(List list, Runnable commitCallback) {
        a.submitList(list, commitCallback);
    }
}
