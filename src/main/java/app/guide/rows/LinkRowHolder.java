/*
 * Holder for link rows with an icon in the ancillaries font and a title. Every row gets a click
 * listener, and binding keeps the item's subtitle and id on the holder.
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

public final class LinkRowHolder extends CardRowHolder
{
    public final TextView titleView, iconView;
    public String currencyCode;
    public int rowIndex;

    public LinkRowHolder(View view, GuideGeofenceToggle handler)
    {
        super(view);
        titleView = view.findViewById(R.id.guideRowTitleTV);
        iconView = view.findViewById(R.id.guideRowIconTV);
        iconView.setTypeface(FontCache.getAncillariesFont(itemView.getContext()));
        iconView.setBackgroundColor(Color.TRANSPARENT);
        // Unlike TextRowHolder, there is no null check on the handler here.
        view.setOnClickListener(new ClickHandler(this, handler, 16));
    }

    @Override
    public final void bind(DiffItem i)
    {
        super.bind(i);
        // subtitle is kept as currencyCode and id as rowIndex.
        currencyCode = i.subtitle;
        rowIndex = i.id;
        String symbol = i.tag;
        iconView.setText(symbol);
        // The icon is colored with the item's depth value.
        iconView.setTextColor(i.depth);
        titleView.setText(i.label);
    }
}
