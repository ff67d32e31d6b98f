/*
 * Gives each item bottom spacing and the first item top spacing, with the numeric spacingType
 * choosing exceptions at the ends of the list; when skipHeaders is set, the headers of a
 * StickyHeaderAdapter get no inset.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionSpacingDecoration extends RecyclerView.ItemDecoration {
    
    public final boolean skipHeaders;
    
    public final int spacing;
    public final int spacingType;
    public final int lastItemSpacing;
    
    public SectionSpacingDecoration(boolean skipHeaders, int viewType, int lastItemSpacing, int spacing) {
        this.skipHeaders = skipHeaders;
        this.spacingType = viewType;
        this.lastItemSpacing = lastItemSpacing;
        this.spacing = spacing;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position get no inset.
        if (position != RecyclerView.NO_POSITION) {
            if (skipHeaders) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof StickyHeaderAdapter && ((StickyHeaderAdapter) adapter).isHeader(position)) {
                    return;
                }
            }
            
            // Example with 4 items: types 5 and 6 give position 3 no bottom inset, types 33 to 35
            // give it lastItemSpacing, and any other type gives spacing.
            if ((5 == spacingType || 6 == spacingType)
                    && position == state.getItemCount() - 1) { // no spacing after the last item of these types
                outRect.bottom = 0;
            } else if ((33 == spacingType || 35 == spacingType || 34 == spacingType)
                    && position == state.getItemCount() - 1) { // own spacing after the last item of these types
                outRect.bottom = lastItemSpacing;
            } else {
                outRect.bottom = spacing;
            }
            
            outRect.left = 0;
            outRect.right = 0;
            
            // Type 35 is missing from this list, so unlike 33 and 34 its first item still gets top
            // spacing.
            if (position == 0
                    && 3 != spacingType
                    && 4 != spacingType
                    && 5 != spacingType
                    && 6 != spacingType
                    && 33 != spacingType
                    && 34 != spacingType) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }
    
}
