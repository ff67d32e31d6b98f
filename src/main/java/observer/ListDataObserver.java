package observer;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevik.view.component.list.LinearLayoutListView;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

/**
 * Keeps a list view in step with its adapter. Kind 3 lays out a {@link LinearLayoutListView}: one
 * child per item, made and bound by the adapter. Kind 4 updates the empty view of a
 * {@link StickyListHeadersRecyclerGridView}. Kind 2 watches a list controller's adapter, whose
 * recycler view follows the adapter by itself.
 */
public final class ListDataObserver extends RecyclerView.AdapterDataObserver {

    public final Object target;
    public final int kind;

    public ListDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        switch (kind) {
            case 3: {
                LinearLayoutListView listView = (LinearLayoutListView) target;
                RecyclerView.Adapter adapter = listView.getAdapter();
                listView.removeAllViews();
                if (adapter == null) {
                    return;
                }
                for (int position = 0; position < adapter.getItemCount(); position++) {
                    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(listView, adapter.getItemViewType(position));
                    adapter.onBindViewHolder(holder, position);
                    listView.addView(holder.itemView);
                }
                return;
            }
            case 4:
                ((StickyListHeadersRecyclerGridView) target).updateEmptyView();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
