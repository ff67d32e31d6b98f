/*
 * Holder for guide rows with an icon, a title and a chevron, with the icon in the ancillaries
 * font. Rows of weight 900007 hide the chevron and, in right-to-left layouts, turn the icon
 * around. Clicks reach the handler only when one is given.
 */
package app.guide.rows;


import utils.AppUtils;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.diff3.DiffItem;
import app.guide3.GuideGeofenceToggle;
import app.transport.ClickHandler;
import app.util2.FontCache;

public final class ChevronRowHolder extends CardRowHolder
{
    public final TextView titleView, iconView;
    public final View chevronView;
    public final boolean isRtl;
    public int rowType;

    public ChevronRowHolder(View view, GuideGeofenceToggle handler)
    {
        super(view);
        // Read once here and reused on every bind.
        isRtl = AppUtils.isRtl(view.getContext());
        titleView = view.findViewById(R.id.guideRowTitleTV);
        iconView = view.findViewById(R.id.guideRowIconTV);
        iconView.setTypeface(FontCache.getAncillariesFont(view.getContext()));
        iconView.setBackgroundColor(Color.TRANSPARENT);
        chevronView = view.findViewById(R.id.chevronTV);
        if (handler != null) {
            view.setOnClickListener(new ClickHandler(this, handler, 17));
        }
    }

    @Override
    public final void bind(DiffItem i)
    {
        super.bind(i);
        int type = i.weight;
        rowType = type;
        String symbol = i.tag;
        iconView.setText(symbol);
        iconView.setTextColor(i.depth);
        if (type == 900007) {
            // Rotation is reset for other rows because a recycled holder keeps the last value set.
            if (isRtl) iconView.setRotation(180F); else iconView.setRotation(0F);
        } else {
            iconView.setRotation(0F);
        }
        titleView.setText(i.label);
        // INVISIBLE rather than GONE keeps the chevron's space in the layout.
        chevronView.setVisibility(i.weight == 900007 ? View.INVISIBLE : View.VISIBLE);
    }
}
