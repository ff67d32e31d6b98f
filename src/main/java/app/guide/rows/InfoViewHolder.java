/*
 * Binds an info row. The ancillaries font and the transparent background are set once in the
 * constructor, so bind only sets the glyph, its colour from item.depth, and the label.
 */
package app.guide.rows;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.diff3.DiffItem;
import app.guide3.GuideGeofenceToggle;
import app.transport.ClickHandler;
import app.util2.FontCache;

public final class InfoViewHolder extends CardRowHolder {
    public final TextView titleName;
    public final TextView icon;
    public String subtitle;

    public InfoViewHolder(View topView, GuideGeofenceToggle owner) {
        super(topView);
        this.titleName = (TextView) topView.findViewById(R.id.titleNameTV);
        this.icon = (TextView) topView.findViewById(R.id.iconTV);
        this.icon.setTypeface(FontCache.getAncillariesFont(itemView.getContext()));
        this.icon.setBackgroundColor(Color.TRANSPARENT);
        // Without an owner the row gets no click listener and cannot be tapped; with an owner,
        // taps go to ClickHandler with code 20.
        if(owner!=null) {
            topView.setOnClickListener(new ClickHandler(this, owner, 20));
        }
    }

    @Override
    public void bind(DiffItem item) {
        super.bind(item);
        // subtitle is taken from item.payload, not item.subtitle.
        subtitle = item.payload;
        String icon = item.tag;
        //subject mini icon
        this.icon.setText(icon);
        this.icon.setTextColor(item.depth);
        titleName.setText(item.label);
    }
}
