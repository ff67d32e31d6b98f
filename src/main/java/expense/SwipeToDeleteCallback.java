/*
 * Lets a row of the expense list be swiped left and paints a buttonDestructiveColor background
 * with a clear icon behind it while it moves. On release the item goes into the adapter's
 * pinnedItems and a UiTaskRunnable for it runs two seconds later. A row already in pinnedItems
 * cannot be swiped or scheduled again.
 */
package expense;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;

import app.expense.list.ExpenseAdapter;
import app.expense3.Expense;
import app.support.UiTaskRunnable;

public final class SwipeToDeleteCallback extends ItemTouchHelper.Callback {
    public final ExpenseListDialog fragment;
    /**
     * The background, icon and margin are loaded on the first draw and then reused;
     * resourcesLoaded records that.
     */
    public ColorDrawable background;
    public Drawable icon;
    public boolean resourcesLoaded;
    public int iconMargin;

    public SwipeToDeleteCallback(ExpenseListDialog dialogFragment) {
        super();
        this.fragment = dialogFragment;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getBindingAdapterPosition();
        ExpenseAdapter adapter = (ExpenseAdapter) recyclerView.getAdapter();
        Expense item = adapter.getItem(position);
        // pinned items cannot be swiped
        boolean isPinned = adapter.pinnedItems.contains(item);
        // 4 is ItemTouchHelper.LEFT. Copying it to bit offset 8, the swipe action state, gives 4 |
        // 1024 = 1028, meaning left while idle and while swiping, with no drag direction.
        int swipeFlag = 4;
        if (isPinned) {
            swipeFlag = 0;
        }
        int swipeFlagForDirection = swipeFlag;
        return swipeFlagForDirection | (swipeFlagForDirection << 8);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX,
            float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // -1 is RecyclerView.NO_POSITION: the holder has no adapter position, so nothing is drawn.
        if (viewHolder.getBindingAdapterPosition() == -1) {
            return;
        }
        if (!resourcesLoaded) {
            ExpenseListDialog dialogFragment = this.fragment;
            Context context = dialogFragment.getContext();
            background = new ColorDrawable(
                    n1.a_2.getColor(context, R.color.buttonDestructiveColor));
            icon = n1.a_2.getDrawable(dialogFragment.getContext(), R.drawable.ic_clear_24dp);
            Drawable iconDrawable = icon;
            if (iconDrawable != null) {
                // -1 as an ARGB int is opaque white, so SRC_ATOP tints the icon white.
                int color = -1;
                iconDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            iconMargin = (int) dialogFragment.getResources().getDimension(R.dimen.ic_clear_margin);
            resourcesLoaded = true;
        }
        // dX is negative in a left swipe, so the background spans from where the row has slid back
        // to its right edge. With right 1080 and dX -300, it covers x 780 to 1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(),
                itemView.getBottom());
        background.draw(canvas);
        int itemHeight = itemView.getBottom() - itemView.getTop();
        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicWidth2 = icon.getIntrinsicWidth();
        int left = itemView.getRight() - iconMargin - intrinsicWidth;
        int right = itemView.getRight() - iconMargin;
        // The icon is placed as a square of its intrinsic width, right-aligned inside iconMargin
        // and centred vertically. A 200 px row at top 0 with a 48 px icon gives top 76 and bottom
        // 124.
        int i1 = itemView.getTop() + (itemHeight - intrinsicWidth2) / 2;
        icon.setBounds(left, i1, right, i1 + intrinsicWidth2);
        icon.draw(canvas);
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getBindingAdapterPosition();
        ExpenseListDialog fragment = this.fragment;
        RecyclerView recyclerView = fragment.recyclerView;
        ExpenseAdapter adapter = (ExpenseAdapter) recyclerView.getAdapter();
        Expense itemPinned = adapter.getItem(position);
        ArrayList pinnedItems = adapter.pinnedItems;
        // A row already pinned is left alone. Otherwise it is rebound, and the runnable is kept in
        // pendingRunnables under the item.
        if (!pinnedItems.contains(itemPinned)) {
            pinnedItems.add(itemPinned);
            adapter.notifyItemChanged(position);
            Runnable runnable = new UiTaskRunnable(adapter,
                    itemPinned,
                    25);
            adapter.handler.postDelayed(runnable, (long) 2000);
            adapter.pendingRunnables.put(itemPinned, runnable);
        }
    }

}
