/*
 * Holds a date row's two text views and its selector view, and reads the selected and unselected
 * colours once from resources. Row clicks go to the shared dispatcher through a ClickHandler.
 */
package app.dates;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.TaggedDispatcher;
import app.transport.ClickHandler;

import com.globus.cosmos.guides.R;

import compat.ColorCompat;

public final class DateViewHolder extends RecyclerView.ViewHolder {

    public final TextView dateView;
    public final TextView dayView;
    public final View selectorView;
    public final int textColor;
    public final int pressedTextColor;

    public DateViewHolder(TaggedDispatcher dispatcher, View itemView) {
        super(itemView);
        this.dateView = itemView.findViewById(R.id.dateTV);
        this.dayView = itemView.findViewById(R.id.dayTV);
        this.selectorView = itemView.findViewById(R.id.selectorImageView);
        itemView.setOnClickListener(new ClickHandler(this, dispatcher, 7));
        // DateAdapter reuses these on each bind: textColor for the selected row's day text and
        // selector, and pressedTextColor for unselected day text.
        this.textColor = ColorCompat.getColor(itemView.getContext(), R.color.date_text_color);
        this.pressedTextColor = ColorCompat.getColor(itemView.getContext(), R.color.buttonMainColor_pressed);
    }
}
