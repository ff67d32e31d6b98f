/*
 * Sets item insets for a sectioned list backed by a StickyHeaderAdapter. With more than one span,
 * headers get none, full-width items get side spacing only when sticky headers exist, and grid
 * cells get a quarter of spacing on each side. With one span, only the last item gets spacing,
 * below it.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionGridSpacingDecoration extends RecyclerView.ItemDecoration {
    
    public final int spacing;
    public final int spanCount;
    public final StickyHeaderAdapter sectionAdapter;
    
    public SectionGridSpacingDecoration(int spacing, StickyHeaderAdapter adapter) {
        this.sectionAdapter = adapter;
        this.spacing = spacing;
        // Read once here, so later changes to the adapter's span count do not reach this
        // decoration.
        this.spanCount = adapter.getSpanCount();
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        
        if (spanCount > 1) {
            
            StickyHeaderAdapter adapter = sectionAdapter;
            
            // Returning leaves every inset at zero, because RecyclerView clears the rect before
            // each decoration runs.
            if (adapter.isHeader(position)) return;
            
            int groupPosition = adapter.getSectionItemIndex(position);
            
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
    
            int spanSize = 1;
            int columnIndex;
            
            // GridLayoutManager's params supply the real span size and column; other params fall
            // back to span size 1 and the section index modulo spanCount, so index 5 with 3 spans
            // gives column 2.
            if (lp instanceof GridLayoutManager.LayoutParams) {
                GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams) lp;
                spanSize = gridLayoutParams.getSpanSize();
                columnIndex = gridLayoutParams.getSpanIndex();
            } else {
                //noinspection UnnecessaryLocalVariable
                columnIndex = groupPosition % spanCount;
            }
            
            boolean isSticky = adapter.hasStickyHeaders();
            
            if (spanSize < 1 || columnIndex < 0) {
                return;
            }
            
            // Only an item spanning every column takes this branch.
            if (spanSize == spanCount) {
                if (isSticky) {
                    outRect.left = spacing;
                    outRect.right = spacing;
                }
                
            } else {
                outRect.bottom = 0;
    
                if (spanCount < 2) { // one item
                    if (groupPosition == 0) { // first item
                        outRect.top = 0;
                    } else {
                        outRect.left = spacing;
                        outRect.right = spacing;
                    }
                    
                } else {
                    // arrange in grid
                    int quarterSpacing = spacing / 4;
                    // Example: spacing 16 gives 4 px on each side, so neighbouring cells sit 8 px
                    // apart; spacing 10 gives 2 by integer division.
                    outRect.bottom = quarterSpacing;
                    if (groupPosition < spanCount) {
                        outRect.top = quarterSpacing;
                        outRect.left = quarterSpacing;
                        outRect.right = quarterSpacing;
                        
                    } else {
                        // following rows
                        outRect.left = quarterSpacing;
                        outRect.right = quarterSpacing;
                        outRect.top = quarterSpacing;
                    }
                }
            }
            
        } else {
            // linear layout
            RecyclerView.Adapter adapter = parent.getAdapter();
            // Linear case: only the last adapter position gets bottom spacing, and an empty or
            // missing adapter gives none.
            if (adapter == null || adapter.getItemCount() <= 0 || position != adapter.getItemCount() - 1) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = spacing; // extra bottom padding for the last item
            }
        }
    }
}
