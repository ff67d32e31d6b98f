/*
 * Keeps a copy of the current section's header drawn over the top of the list. For a top visible
 * item that is not a header, the adapter supplies a header id; the matching view comes from
 * cache.views or is created through createHeaderViewHolder and bindHeaderViewHolder, measured to
 * the list's width and stored there. When the top visible child is itself a header, that child is
 * drawn instead. A cached view is drawn as it is and never bound again.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;

/**
 * Presents a clone of one of the adapter's current view holders at the top of the recycler view
 */
public final class HeaderOverlayDecoration extends RecyclerView.ItemDecoration {
    
    public final HeaderViewCache cache = new HeaderViewCache(this);
    
    /**
     * Returns the parent's adapter only when it is non-null, has at least one item, implements
     * StickyHeaderAdapter and reports sticky headers; the null it returns otherwise makes
     * onDrawOver draw nothing.
     */
    public static StickyHeaderAdapter getHeaderAdapter(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() < 1
                || !(adapter instanceof StickyHeaderAdapter)
                || !((StickyHeaderAdapter) adapter).hasStickyHeaders()) return null;
        return (StickyHeaderAdapter) adapter;
    }
    
    /**
     * Draw Header
     *
     * @param c      Canvas to draw into
     * @param parent RecyclerView being decorated
     * @param state  The current state of RecyclerView's
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        StickyHeaderAdapter adapter = getHeaderAdapter(parent);
        if (adapter == null) return;
        
        View firstView = parent.getChildAt(0);
        int topChildPosition = parent.getChildAdapterPosition(firstView);
        
        int headerId;
        if (!adapter.isHeader(topChildPosition)) {
            // getItemId2 gives the header id of the item's section, narrowed to int; the cache
            // lookup below widens it back to long.
            headerId = (int) adapter.getItemId2(topChildPosition);
            LongSparseArray<Object> views = cache.views;
            StickyHeaderAdapter currentAdapter = getHeaderAdapter(parent);
            firstView = null;
            if (currentAdapter != null) {
                View cachedView = (View) views.get(headerId);
                if (cachedView == null) {
                    // walk back to the header of this section, stopping at the first position
                    int currentHeaderPosition = topChildPosition;
                    // Example: top position 7 with the section header at 4 checks 7, 6 and 5 and
                    // stops at 4; with no header above, the walk stops at 0.
                    while (!currentAdapter.isHeader(currentHeaderPosition) && currentHeaderPosition - 1 >= 0) {
                        currentHeaderPosition--;
                    }
                    
                    // Second lookup under the id the header position itself reports, which is also
                    // the key a newly built view is stored under.
                    long headerItemID = currentAdapter.getHeaderId(currentHeaderPosition);
                    
                    View sectionHeaderView = (View) views.get(headerItemID);
                    if (sectionHeaderView == null) {
                        StickyHeaderAdapter createHolderAdapter = getHeaderAdapter(parent);
                        if (createHolderAdapter != null) {
                            RecyclerView.ViewHolder holder = createHolderAdapter.createHeaderViewHolder(parent);
                            if (holder != null) {
                                createHolderAdapter.bindHeaderViewHolder(holder, currentHeaderPosition);
                                firstView = holder.itemView;
                                
                                // A holder view built without layout params gets MATCH_PARENT by
                                // WRAP_CONTENT, so the measure specs below have a width and height
                                // to read.
                                if (firstView.getLayoutParams() == null) {
                                    firstView.setLayoutParams(
                                            new RecyclerView.LayoutParams(
                                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                                    RecyclerView.LayoutParams.WRAP_CONTENT));
                                }
    
                                int widthSpec = View.MeasureSpec.makeMeasureSpec(
                                        parent.getWidth(), View.MeasureSpec.EXACTLY);
                                // An UNSPECIFIED height lets the header take its wrap-content
                                // height, while its width is exactly the list's width minus
                                // horizontal padding.
                                int heightSpec = View.MeasureSpec.makeMeasureSpec(
                                        parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
    
                                int childWidth = ViewGroup.getChildMeasureSpec(
                                        widthSpec,
                                        parent.getPaddingLeft() + parent.getPaddingRight(),
                                        firstView.getLayoutParams().width);
                                int childHeight = ViewGroup.getChildMeasureSpec(
                                        heightSpec,
                                        parent.getPaddingTop() + parent.getPaddingBottom(),
                                        firstView.getLayoutParams().height);
    
                                firstView.measure(childWidth, childHeight);
                                firstView.layout(0, 0, firstView.getMeasuredWidth(), firstView.getMeasuredHeight());
                            }
                        }
                        views.put(headerItemID, firstView);
                    } else {
                        firstView = sectionHeaderView;
                    }
                } else {
                    firstView = cachedView;
                }
            }
        } else {
            // Here firstView keeps the header child itself, and because View.draw paints at the
            // canvas origin it lands at the top edge.
            headerId = (int) adapter.getHeaderId(topChildPosition);
        }
        
        // Starts at 1 because child 0 supplies the pinned header; the loop acts on the first
        // header of a different section and ignores every other child.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View childInContact = parent.getChildAt(i);
            int childPos = parent.getChildAdapterPosition(childInContact);
            if (!adapter.isHeader(childPos)
                    || headerId == adapter.getHeaderId(adapter.getHeaderPosition(childPos))) {
                continue;
            }
        
            float headerY = childInContact.getTop() + 0.0F;
            // the next section's header has reached the top: draw it in place
            if (headerY <= 0) {
                // The next header has reached or passed the top edge, so it is drawn there in
                // place of the pinned one.
                childInContact.draw(c);
                return;
            }
        
            if (headerY <= firstView.getHeight()) {
                // Example: a pinned header 48 high and a next header at top 30 shift the canvas by
                // -18, so the pinned header's bottom meets the next header; at top 60 nothing
                // moves.
                c.translate(0, headerY - firstView.getHeight());
            }
            break;
        }
        firstView.draw(c);
    }
    
}
