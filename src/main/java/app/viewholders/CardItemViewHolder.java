/*
 * Binds a Tag to a filter card row. The card background shows selection, the round icon shows the
 * tag's name over a color taken from groupId, the title shows its code, and the toggle shows
 * whether the tag is hidden.
 */
package app.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.CircleIconTextView;
import com.velbevik.view.component.items.BorderItemCardView;

import ui.list.Identifiable;

import app.adapter2.BaseViewHolder;
import app.filter.ui.FilterResultListener;
import app.tag.Tag;
import app.compat.ColorCompat;

public final class CardItemViewHolder extends BaseViewHolder {

    public final BorderItemCardView cardView;
    public final CircleIconTextView iconView;
    public final TextView titleView;
    public final ToggleButton checkBox;

    /**
     * normalColor is the card background for unselected tags; highlightColor is used when the tag
     * is selected.
     */
    public final int normalColor;
    public final int highlightColor;

    public CardItemViewHolder(View view, FilterResultListener filterResultListener) {
        super(view, filterResultListener);
        cardView = view.findViewById(R.id.parentCV);
        iconView = view.findViewById(R.id.iconITV);
        titleView = view.findViewById(R.id.itemBtn1);
        checkBox = view.findViewById(R.id.checkVisitIV);

        Context context = view.getContext();
        normalColor = ColorCompat.getColor(context, R.color.card_view_background_color);
        highlightColor = ColorCompat.getColor(context, R.color.ultraLightGreyColor);
    }

    @Override
    public final void setItem(Identifiable item) {
        Tag tagItem = (Tag) item;
        this.item = tagItem;

        int color = tagItem.selected ? highlightColor : normalColor;
        cardView.setCardBackgroundColor(color);
        String displayString = tagItem.name;
        iconView.setText(displayString);
        // groupId is passed straight to setBackgroundColor as the color value.
        iconView.setBackgroundColor(tagItem.groupId);
        titleView.setText(tagItem.code);
        // The toggle is checked when the tag is not hidden; for example, hidden false gives
        // checked true.
        boolean show = !tagItem.hidden;
        checkBox.setChecked(show);
    }
}
