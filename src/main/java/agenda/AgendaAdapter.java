/*
 * Adapts agenda rows for a sticky-header recycler in which every position is its own section.
 * Header ids and item ids both come from the ActivityItem id at that position. A position counts
 * as a header when its view type is 0, which AgendaFragment assigns to its checked date rows.
 * Header views are separator holders whose title shows the item's name.
 */
package agenda;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.utils.GuideUtilsKt;
import app.ui.decoration.StickyHeaderAdapter;
import app.ui.separator.SeparatorViewHolder;
import adapters.DelegatingAdapter;
import com.globus.cosmos.guides.R;
import items.ActivityItem;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class AgendaAdapter extends DelegatingAdapter implements StickyHeaderAdapter
{
    public AgendaAdapter(AgendaFragment fragment, SelectionHandler handler_)
    {
        super(fragment, handler_);
    }

    @Override
    public int getSpanCount()
    {
        // A single span, so the grid lays rows out as one vertical column.
        return 1;
    }

    @Override
    public long getHeaderId(int position)
    {
        // The header id equals the row's own id, so each row is keyed as a separate header.
        return ((ActivityItem) getItem(position)).id;
    }

    @Override
    public long getItemId2(int position)
    {
        return ((ActivityItem) getItem(position)).id;
    }

    @Override
    public boolean hasStickyHeaders()
    {
        return true;
    }

    @Override
    public boolean isHeader(int position)
    {
        // Type 0 is what AgendaFragment.getItemViewTypeForItem returns for checked items, which
        // are the date rows.
        return getItemViewType(position) == 0;
    }

    @Override
    public int getSectionItemIndex(int itemPosition)
    {
        // Identity mapping: each position is its own section index, and getHeaderPosition below
        // does the same.
        return itemPosition;
    }

    @Override
    public int getHeaderPosition(int itemPosition)
    {
        return itemPosition;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent)
    {
        SelectionHandler selectionHandler = (SelectionHandler) payload;

        return new SeparatorViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.add_item_to_travel_header_holder));
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int typePosition)
    {
        SeparatorViewHolder separatorHolder = (SeparatorViewHolder) holder;
        // typePosition is read as a plain adapter position.
        ActivityItem item = (ActivityItem) getItem(typePosition);
        separatorHolder.item = item;
        separatorHolder.titleView.setText(item.name);
    }

    @Override
    public boolean isEmpty()
    {
        // Date rows count too, so the adapter is empty only when it holds no rows at all.
        return getItemCount() < 1;
    }
}
