package ui.list;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.BaseViewHolder;

/**
 * A {@link BaseListAdapter} that hands each item to its {@link BaseViewHolder}.
 */
public abstract class BindingListAdapter extends BaseListAdapter {
  public BindingListAdapter(Object payload) {
    super(payload);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder this adapter receives must be a BaseViewHolder, or the cast throws.
    bindItem((BaseViewHolder) holder, position);
  }

  /**
   * Overridable, by default passes the item at the position to the holder.
   */
  public void bindItem(BaseViewHolder holder, int position) {
    holder.setItem(getItem(position));
  }
}
