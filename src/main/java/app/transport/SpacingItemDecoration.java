/*
 * Supplies RecyclerView spacing or dividers according to a mode fixed at construction. Mode 0 pads
 * items laid side by side, mode 1 and any unknown mode pad below each item, and mode 2 adds no
 * offsets but paints a line under items in onDraw. The two int fields change meaning by mode: in
 * mode 2, startSpacing is the paint color and endSpacing is the divider's left x.
 */
package app.transport;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.decoration.DecoratedItem;

/**
 * Adds custom spacing between items, or in mode 2 draws dividers between them.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int mode;
    public final int startSpacing;
    public final int endSpacing;

    public SpacingItemDecoration(int startSpacing, int endSpacing, int mode) {
        this.mode = mode;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
    }

    /**
     * Sets offsets per mode. Mode 2 sets none, because its dividers are drawn in onDraw.
     */
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (mode) {
            case 0:
                // A position of -1 means the view has no adapter position, and the rect is then
                // left exactly as passed in.
                int position0 = parent.getChildAdapterPosition(view);
                if(position0!=-1) {
                    int count1 = state.getItemCount();
                    int middlePadding = endSpacing;

                    // With startSpacing 16 and endSpacing 8 over three items, the first gets left
                    // 16 and right 8, the middle gets right 8, and the last gets right 16. The
                    // outer edges get startSpacing and each gap gets endSpacing.
                    if(position0 == 0) {
                        //First item
                        rect.top = 0;
                        rect.left = startSpacing;
                        rect.right = middlePadding;
                        rect.bottom = 0;
                    } else if(count1>0 && position0 == count1-1) {
                        //Last item
                        rect.top = 0;
                        rect.left = 0;
                        rect.right = startSpacing;
                        rect.bottom = 0;
                    }
                    else {
                        //Middle item
                        rect.top = 0;
                        rect.left = 0;
                        rect.right = middlePadding;
                        rect.bottom = 0;
                    }
                }
                break;

            case 1:
            default:
                super.getItemOffsets(rect, view, parent, state);
                int itemCount1 = state.getItemCount();
                int itemPosition1 = parent.getChildAdapterPosition(view);
                // Only the bottom is set here. The last item gets startSpacing and every other
                // item endSpacing; for example, 24 below the last item and 8 below the rest.
                if (itemCount1 > 0 && itemPosition1 == itemCount1 - 1)
                    rect.bottom = startSpacing;
                else
                    rect.bottom = endSpacing;
                break;

            case 2:
                rect.bottom = 0;
                rect.top = 0;
                rect.left = 0;
                rect.right = 0;
                break;

        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        switch (mode){
            case 2:
                // One-pixel divider below every item except the last; DecoratedItem holders are skipped.
                int count = state.getItemCount();
                int childCount = parent.getChildCount();
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setColor(startSpacing);
                int width = parent.getWidth();

                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                    if (!(holder instanceof DecoratedItem)) {
                        // A null holder yields -1, which cannot equal count - 1 in a non-empty
                        // list, so such a child still gets a divider.
                        int adapterPosition = holder != null ? holder.getBindingAdapterPosition() : -1;

                        if (count<=0 || adapterPosition != count - 1) {
                            // The line runs from x = endSpacing to the list's full width and is
                            // one pixel tall, starting at the child's bottom edge.
                            canvas.drawRect(endSpacing,child.getBottom(), width, child.getBottom()+1, paint);
                        }
                    }
                }
                break;
        }
    }
}
