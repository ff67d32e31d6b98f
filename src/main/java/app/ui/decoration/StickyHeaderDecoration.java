/*
 * Builds and caches one measured header view per header id and draws it at the top of the list.
 * The RecyclerView's own adapter answers the position tests, while header views are looked up in
 * headerHelper.headerCache and built through headerHelper.repository, bound at the section's
 * header position and measured to the list width. When the top child is itself a header, that
 * child is drawn. Nothing is drawn when the adapter has no items, reports isEmpty or has no sticky
 * headers, or when the section's header id is -1.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.state4.TargetStateHolder;
import androidx.collection.LongSparseArray;

/**
 * Draws the header of the top section pinned at the top of the list,
 * pushed up by the next section's header as it arrives.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    
    /**
     * Added to a following header's top before comparing it with 0 and with the pinned height; a
     * positive value lets that header scroll this far past the top edge before it replaces the
     * pinned one.
     */
    public final float stickyOffset;
    public final int identity;
    public final TargetStateHolder headerHelper;
    
    public StickyHeaderDecoration(StickyHeaderAdapter adapter, float stickyOffset, int identity) {
        headerHelper = new TargetStateHolder(adapter);
        this.stickyOffset = stickyOffset;
        this.identity = identity;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (o instanceof StickyHeaderDecoration) {
            // Equality rests on identity alone, so an ArrayList of decorations treats two
            // instances with the same identity as one in contains and remove.
            result = identity == ((StickyHeaderDecoration) o).identity;
        }
        return result;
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
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() < 1
                || !(adapter instanceof StickyHeaderAdapter)
                || !((StickyHeaderAdapter) adapter).hasStickyHeaders()) return;
        
        StickyHeaderAdapter sraAdapter = (StickyHeaderAdapter) adapter;
        
        View firstChild = parent.getChildAt(0);
        int topChildPosition = parent.getChildAdapterPosition(firstChild);
    
        int headerId;
        if (!sraAdapter.isHeader(topChildPosition)) {
            if (sraAdapter.isEmpty()) return;
            headerId = (int) sraAdapter.getItemId2(topChildPosition);
            StickyHeaderAdapter holderAdapter = headerHelper.repository;
            LongSparseArray<Object> headerViews = headerHelper.headerCache;
            firstChild = (View) headerViews.get(headerId);
            if (firstChild == null) {
                // walk back to the header of this section, stopping at the first position
                int headerPosition = topChildPosition;
                // Walks back with the repository adapter to this section's header, stopping at
                // position 0.
                while (!holderAdapter.isHeader(headerPosition) && headerPosition - 1 >= 0) {
                    headerPosition--;
                }
                if (!holderAdapter.isEmpty()) {
                    long headerItemId = holderAdapter.getHeaderId(headerPosition);
                    // -1 means there is no header
                    if (headerItemId != -1L) {
                        firstChild = (View) headerViews.get(headerItemId);
                        if (firstChild == null && !holderAdapter.isEmpty()) {
                            // Built only when neither the item's header id nor the header
                            // position's id is cached, then stored under headerItemId.
                            RecyclerView.ViewHolder holder = holderAdapter.createHeaderViewHolder(parent);
                            holderAdapter.bindHeaderViewHolder(holder, headerPosition);
                            firstChild = holder.itemView;
                            
                            if (firstChild.getLayoutParams() == null) {
                                firstChild.setLayoutParams(
                                        new RecyclerView.LayoutParams(
                                                RecyclerView.LayoutParams.MATCH_PARENT,
                                                RecyclerView.LayoutParams.WRAP_CONTENT));
                            }
                            
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                                    parent.getWidth(), View.MeasureSpec.EXACTLY);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(
                                    parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
                            
                            int childWidth = ViewGroup.getChildMeasureSpec(
                                    widthSpec,
                                    parent.getPaddingLeft() + parent.getPaddingRight(),
                                    firstChild.getLayoutParams().width);
                            int childHeight = ViewGroup.getChildMeasureSpec(
                                    heightSpec,
                                    parent.getPaddingTop() + parent.getPaddingBottom(),
                                    firstChild.getLayoutParams().height);
                            
                            firstChild.measure(childWidth, childHeight);
                            // Laid out at the origin so draw() paints at the top edge unless the
                            // canvas is translated.
                            firstChild.layout(0, 0, firstChild.getMeasuredWidth(), firstChild.getMeasuredHeight());
                            headerViews.put(headerItemId, firstChild);
                        }
                    }
                }
            }
            
        } else {
            headerId = (int) sraAdapter.getHeaderId(topChildPosition);
        }
        
        // Leaves the list undecorated when no header view was found or built, as happens for a
        // header id of -1.
        if (sraAdapter.isEmpty() || firstChild == null) return;
        
        for (int i = 1; i < parent.getChildCount(); i++) {
            
            if (sraAdapter.isEmpty()) {
                return;
            }
            
            View nextChild = parent.getChildAt(i);
            int nextChildPosition = parent.getChildAdapterPosition(nextChild);
            // Only a header of another section can push or replace the pinned one; headers of the
            // same section and ordinary items are passed over.
            if (sraAdapter.isHeader(nextChildPosition)
                    && headerId != sraAdapter.getHeaderId(sraAdapter.getHeaderPosition(nextChildPosition))) {
                // Example with stickyOffset 20 and a pinned height of 48: a next header at top -10
                // gives 10, so the canvas moves up 38; at top -25 the offset is -5 and the next
                // header is drawn instead.
                float headerOffset = nextChild.getTop() + stickyOffset;
                if (headerOffset <= 0) {
                    nextChild.draw(c);
                    return;
                }
                if (headerOffset <= firstChild.getHeight()) {
                    c.translate(0, headerOffset - firstChild.getHeight());
                }
                break;
            }
        }
        
        if (sraAdapter.isEmpty()) return;
        
        // Drawn at the canvas origin, moved only by any translation applied above.
        firstChild.draw(c);
    }
    
}
