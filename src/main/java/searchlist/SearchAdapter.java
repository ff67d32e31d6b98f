/*
 * Shows each trip search result as a plain full-width TextView holding the item's String.valueOf
 * text.
 */
package searchlist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.list.BaseListAdapter;

/** The trip search results, one line of text a result. */
public class SearchAdapter extends BaseListAdapter {

    public SearchAdapter(Object dataSource) {
        super(dataSource);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Object payload) {
        TextView row = new TextView(parent.getContext());
        // Match-parent width with wrap-content height makes each row span the list and grow to fit
        // its text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    /**
     * String.valueOf turns a null item into the text "null" instead of throwing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(getItem(position)));
    }
}
