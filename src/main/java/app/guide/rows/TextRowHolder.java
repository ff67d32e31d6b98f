/*
 * Shared holder for icon-and-title guide rows, with the icon in the Mtrip font; GuideRowHolder and
 * GuideDetailRowHolder build on it.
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

public class TextRowHolder extends CardRowHolder
{
    public final TextView titleView, iconView;
    public int level;

    public TextRowHolder(View view, GuideGeofenceToggle handler)
    {
        super(view);
        titleView = view.findViewById(R.id.guideRowTitleTV);
        iconView = view.findViewById(R.id.guideRowIconTV);
        iconView.setTypeface(FontCache.getMtripFont(itemView.getContext()));
        iconView.setBackgroundColor(Color.TRANSPARENT);
        // Clicks are wired only when a handler is given.
        if (handler != null) { view.setOnClickListener(new ClickHandler(this, handler, 15)); }
    }

    @Override
    public void bind(DiffItem i)
    {
        super.bind(i);
        // level keeps the bound item's id, and the icon is colored with the item's depth value.
        level = i.id;
        String symbol = i.tag;
        iconView.setText(symbol);
        iconView.setTextColor(i.depth);
        titleView.setText(i.label);
    }
}
