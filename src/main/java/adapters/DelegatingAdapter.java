/*
 * BaseListAdapter that asks its ItemDelegate to create holders and pick view types, binds by
 * setting each position's item on the holder, and turns on stable ids.
 */
package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.BaseViewHolder;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;

public class DelegatingAdapter extends BaseListAdapter {

    public final ItemDelegate owner;

    public DelegatingAdapter(ItemDelegate delegate, Consumer2 fragment) {
        super(fragment);
        owner = delegate;
        setHasStableIds(true);
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Object fragment) {
        return owner.createViewHolder(parent, viewType, (Consumer2) fragment);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((BaseViewHolder) viewHolder).setItem(getItem(position));
    }

    @Override
    public final int getItemViewType(int position) {
        // Sectioned delegates type rows by item, otherwise stable-id delegates type them by id,
        // otherwise every row gets type 1, so a delegate that is neither always receives viewType
        // 1.
        return owner.isSectioned() ? owner.getItemViewTypeForItem(getItem(position)) :
                owner.supportsStableIds() ? owner.getItemViewTypeForId(getItemId(position)) : 1;
    }
}
