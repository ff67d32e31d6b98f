/*
 * Reserves a gap above the first journal entry and above each entry whose date text differs from
 * the one before, paints a single shared header view into each gap, and adds bottomSpacing below
 * the last item. Both passes reach the data through owner.mCallback, cast to JournalFragment, and
 * its recycler view's adapter, cast to JournalAdapter. The header view is inflated and measured
 * lazily in onDrawOver, so getItemOffsets uses a 10 px height until the first draw. After that the
 * gap is the header's measured height minus half of dividerMargin.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.guide.utils.GuideUtilsKt;
import app.journal.JournalAdapter;
import app.journal8.JournalFragment;
import app.util2.AppUtils;
import callback.ImageCallbackListener;
import com.globus.cosmos.guides.R;
import journal2.JournalEntry;

/**
 * Draws a date header above each group of journal entries that share the same date text.
 */
public final class DateHeaderDecoration extends RecyclerView.ItemDecoration {
    
    public final int bottomSpacing;
    public final ImageCallbackListener owner;
    /**
     * Taken from R.dimen.fake_separator_margin; half of it, by integer division, is subtracted
     * both from each header gap and from the header's drawn y position.
     */
    public final int dividerMargin;
    
    // Header view to be drawn.
    public View headerView;
    public TextView headerTitle;
    
    public DateHeaderDecoration(ImageCallbackListener owner, Context context) {
        this.owner = owner;
        context.getResources().getDimension(R.dimen.dip_margin_left_nav);
        this.bottomSpacing = (int) AppUtils.dpToPx(70, context.getResources().getDisplayMetrics());
        this.dividerMargin = (int) context.getResources().getDimension(R.dimen.fake_separator_margin);
    }
    
    /**
     * Adjust the decoration item insets to account for the header view.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView being decorated
     * @param state   The current state of RecyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = 0;
        outRect.right = 0;
        
        int position = parent.getChildAdapterPosition(view);
        
        // Used only while headerView is still null, which holds until onDrawOver first runs.
        int headerHeight = 10;
        if (headerView != null) {
            headerHeight = headerView.getMeasuredHeight();
        }
    
        RecyclerView.Adapter adapter = ((JournalFragment) owner.mCallback).recyclerView.getAdapter();
        if (adapter == null) {
            outRect.top = 0;
        } else if (position > 0) {
            JournalEntry item = (JournalEntry) ((JournalAdapter)adapter).getItem(position);
            if (item == null) {
                outRect.top = 0;
            } else {
                JournalEntry itemAbove = (JournalEntry) ((JournalAdapter)adapter).getItem(position - 1);
                if (itemAbove == null) {
                    outRect.top = headerHeight - dividerMargin / 2;
                } else {
                    String data = itemAbove.dateText;
                    // A blank date above gives no gap, even when this entry has a date; otherwise
                    // dates equal when case is ignored, such as "Mon" and "MON", stay in one
                    // group.
                    if (AppUtils.isBlank(data) || data.equalsIgnoreCase(item.dateText)) {
                        outRect.top = 0;
                    } else {
                        // Example: a measured height of 48 and a dividerMargin of 9 give 48 - 4 =
                        // 44 px.
                        outRect.top = headerHeight - dividerMargin / 2;
                    }
                }
            }
        } else {
            // Reached for position 0 and also for a negative position such as
            // RecyclerView.NO_POSITION, both of which get a header gap.
            outRect.top = headerHeight - dividerMargin / 2;
        }
    
        // Extra bottom inset for the last item
        int itemCount = state.getItemCount();
        // Example: with 5 items only position 4 gets bottomSpacing; an empty state gives every
        // item 0.
        if (itemCount > 0 && position == itemCount - 1) {
            outRect.bottom = bottomSpacing;
        } else {
            outRect.bottom = 0;
        }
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
    
        // First draw only: the header row is inflated and measured against the parent's size at
        // that moment, and later passes reuse that one view.
        if (headerView == null) {
            headerView = GuideUtilsKt.inflateLayoutInto(parent, R.layout.journal_fragment_header_row);
            headerTitle = headerView.findViewById(R.id.separatorLL);
            // measure the header once
            View header = headerView;
            
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(
                    parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
    
            int childWidth = ViewGroup.getChildMeasureSpec(
                    widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(
                    heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);
    
            header.measure(childWidth, childHeight);
            // Laid out at the origin so that draw() paints wherever the canvas translation puts
            // it.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        
        // Starting from "" means that a run of entries with empty date text at the top of the
        // screen gets no header.
        String lastHeaderTitle = "";
        
        // Example: visible dates "Mon", "Mon", "Tue" draw the header twice, above the first and
        // third children, since each child is compared only with the previous visible one.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition >= 0) {
                //noinspection UnnecessaryLocalVariable
                View header = headerView;
                
                RecyclerView.Adapter adapter = ((JournalFragment) owner.mCallback).recyclerView.getAdapter();
    
                JournalEntry item = null;
                if (adapter != null) {
                    item = (JournalEntry) ((JournalAdapter)adapter).getItem(childPosition);
                }
                
                String headerTitleString = "";
                if (item != null) {
                    headerTitleString = item.dateText;
                }
                
                headerTitleString = AppUtils.toStringOrEmpty(headerTitleString);
    
                // The shared text is set before the check, so whenever the header is drawn it
                // shows this child's date.
                headerTitle.setText(headerTitleString);
                
                if (!lastHeaderTitle.equals(headerTitleString)) {
                    c.save();
                    if (childPosition == 0) {
                        c.translate(0, Math.max(0, -header.getHeight()));
                    } else {
                        // Puts the header just above the child's gap and clamps at 0, where it
                        // stays pinned; with top 120, height 48 and dividerMargin 8 this gives 68,
                        // while top 30 gives 0.
                        c.translate(0, Math.max(0, child.getTop() - header.getHeight() - dividerMargin / 2));
                    }
                    
                    header.draw(c);
                    
                    c.restore();
                    
                    lastHeaderTitle = headerTitleString;
                }
            }
        }
    }
}
