/*
 * Holder for an icon-and-title row with a WaitingButton, with the icon in the subjects font. The
 * row itself gets no click listener; the button instead gets an ActionHandler built from this
 * holder, the context and the handler. bind fills the same fields as TextRowHolder.
 */
package app.guide.rows;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import app.diff3.DiffItem;
import app.guide3.GuideGeofenceToggle;
import app.itinerary.action.ActionHandler;
import app.util2.FontCache;

public final class WaitingRowHolder extends CardRowHolder
{
    public final TextView titleView, iconView;
    public int level;

    public WaitingRowHolder(View view, GuideGeofenceToggle handler)
    {
        super(view);
        titleView = view.findViewById(R.id.guideRowTitleTV);
        iconView = view.findViewById(R.id.guideRowIconTV);
        iconView.setTypeface(FontCache.getSubjectsFont(itemView.getContext()));
        iconView.setBackgroundColor(Color.TRANSPARENT);
        Context context = view.getContext();
        WaitingButton v = view.findViewById(R.id.viewWaitingButton);
        // The handler is passed to the button as given, with no null check here.
        v.setWaitingTask(new ActionHandler(this, context, handler, 3));
    }

    @Override
    public final void bind(DiffItem i)
    {
        super.bind(i);
        // level keeps the bound item's id.
        level = i.id;
        String symbol = i.tag;
        iconView.setText(symbol);
        iconView.setTextColor(i.depth);
        titleView.setText(i.label);
    }
}
