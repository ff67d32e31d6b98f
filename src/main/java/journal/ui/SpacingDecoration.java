package journal.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView row padding/space will be added using ItemDecoration in the respective directions/position
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int mode; // 0 and 1 = right only, 2 = right except the last item, others = vertical between items
    public final int spacing; // in px

    public SpacingDecoration(int spacing, int mode) {
        this.mode = mode;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        switch (mode) {
            // Modes 0 and 1 behave identically.
            case 0:
            case 1:
                outRect.bottom = 0;
                outRect.top = 0;
                outRect.right = spacing;
                outRect.left = 0;
                break;

            case 2: {
                int position = parent.getChildAdapterPosition(view);
                // A -1 position leaves outRect unchanged.
                if (position == -1) return;
                // Apply right space, omit last item
                int itemCount = state.getItemCount();
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                // The itemCount > 0 check keeps an empty state from matching position -1.
                if (itemCount > 0 && position == itemCount - 1)
                    outRect.right = 0;
                else
                    outRect.right = spacing;
                break;
            }
            default: {
                int position = parent.getChildAdapterPosition(view);
                if (position == -1) return;
                // Add top margin only for the first item
                if (position == 0)
                    outRect.top = spacing;
                // With spacing 12 and 3 items: row 0 gets top 12 and bottom 12, row 1 bottom 12,
                // row 2 bottom 0.
                if (position == state.getItemCount() - 1)
                    outRect.bottom = 0;
                else
                    outRect.bottom = spacing; // margin between each item
                outRect.right = 0;
                outRect.left = 0;
            }
        }
    }
}
