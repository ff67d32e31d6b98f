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
        a = new AsyncListDiffer<Object>(adapter, diffCallback);
        a.addListListener((previous, current) -> f = current);
    }

    public final void b(List list, Runnable commitCallback) {
        a.submitList(list, commitCallback);
    }
}
