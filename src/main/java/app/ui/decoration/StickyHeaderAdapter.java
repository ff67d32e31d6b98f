package app.ui.decoration;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by an adapter whose items are grouped into sections, each led by a header row. The
 * decorations in this package query it by adapter position. StickyHeaderDecoration treats a header
 * id of -1 as no header.
 */
public interface StickyHeaderAdapter {
    
    /**
     * Returns the id of the header of the section that the item at <code>position</code> belongs to.
     *
     * @param position Adapter position to query
     * @return the header id of the item's section
     */
    long getItemId2(int position);
    
    /**
     * Get the span count for grid layout items.
     * @return The span count.
     */
    int getSpanCount();
    
    /**
     * create header ViewHolder
     *
     * @param parent    {@link RecyclerView} container for header view
     * @return          ViewHolder
     */
    RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);
    
    /**
     * Bind the supplied viewholder to the header at <code>position</code>.
     */
    void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position);
    
    /**
     * Returns the headerId for the item at <code>position</code>
     */
    long getHeaderId(int position);
    
    /**
     * Returns true if the item at the given adapter <code>position</code> has
     * a section header associated with it.
     */
    boolean isHeader(int position);
    
    /**
     * Returns the position within its section for the item at the given adapter <code>position</code>.
     */
    int getSectionItemIndex(int position);
    
    /**
     * Returns the position of the header view for a particular item.
     */
    int getHeaderPosition(int itemPosition);
    
    /**
     * Returns true if there are currently sticky item headers present.
     */
    boolean hasStickyHeaders();
    
    /**
     * Returns true if the Adapter has no items.
     */
    boolean isEmpty();
    
}
