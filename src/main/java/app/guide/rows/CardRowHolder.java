/*
 * Base holder that styles a row's card by its item state, so consecutive rows can look like one
 * card with rounded outer corners.
 */
package app.guide.rows;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.compat.ColorCompat;
import app.diff3.DiffItem;

public abstract class CardRowHolder extends RecyclerView.ViewHolder
{
    public final View cardView;
    public final int fakeSeparatorMargin;

    public CardRowHolder(View view)
    {
        super(view);
        cardView = view.findViewById(R.id.parentCardView);
        // Read once per holder and truncated to whole pixels.
        fakeSeparatorMargin = (int) view.getContext().getResources().getDimension(R.dimen.fake_separator_margin);
    }

    public void bind(DiffItem i)
    {
        // Layouts without a parentCardView skip the styling.
        if (cardView == null) return;
        int state = i.state;
        int margin = fakeSeparatorMargin;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        // State 1 is a group top: rounded top with the separator margin above. 2 is a group bottom
        // with no margin, and 3 is a middle row with a flat card color and no margin. Any other
        // value is a standalone, fully rounded card with margin.
        if (state == 1) {
            layoutParams.topMargin = margin;
            cardView.setBackgroundResource(R.drawable._bkg_card_fake_top_rounded_only);
            return;
        }
        if (state == 3) {
            layoutParams.topMargin = 0;
            cardView.setBackgroundColor(ColorCompat.getColor(cardView.getContext(), R.color.card_view_background_color));
        } else if (state == 2) {
            layoutParams.topMargin = 0;
            cardView.setBackgroundResource(R.drawable._bkg_card_fake_bottom_rounded_only);
        } else {
            layoutParams.topMargin = margin;
            cardView.setBackgroundResource(R.drawable._bkg_card_fake_rounded);
        }
    }
}
