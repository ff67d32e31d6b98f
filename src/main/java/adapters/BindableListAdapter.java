/*
 * Abstract RecyclerView adapter whose rows live in an AsyncListDiffer seeded with the
 * constructor's list. Subclasses map each view type to a layout and wrap the inflated row in their
 * own ItemViewHolder. Binding then looks up the current list's item at the position and hands it
 * to that holder's setItem.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.dates.DiffCallback;
import app.listener.ItemViewHolder;
import app.tasks.DispatchAdapter;
import app.util2.AppUtils;
import ui.list.Identifiable;

import java.util.List;

public abstract class BindableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final AsyncListDiffer differ;
    public final DispatchAdapter itemBinder;

    public BindableListAdapter(List source, DispatchAdapter binder) {
        // Passing this adapter lets the differ send its list changes here as notify calls.
        differ = new AsyncListDiffer(this, new DiffCallback(6));
        itemBinder = binder;
        differ.submitList(source, null);
    }

    @Override
    public final int getItemCount() {
        return AppUtils.sizeOrZero(differ.getCurrentList());
    }

    public void bindItem(ItemViewHolder viewHolder, int position) {
        // The cast means every list element must be an Identifiable or null; anything else throws
        // ClassCastException.
        final Identifiable item = (Identifiable) AppUtils.getListItemOrNull(position, differ.getCurrentList());

        viewHolder.setItem(item);
    }

    public abstract int getLayoutId(int viewType);

    public abstract ItemViewHolder createItemHolder(View v, int viewType);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row of the view type, inflated into the parent list, gets the subclass's holder.
        return createItemHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by createItemHolder.
        bindItem((ItemViewHolder) viewHolder, position);
    }
}
