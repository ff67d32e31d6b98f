/*
 * Holds the views of one guide row. It colours the title and the icon, gives the icon the
 * ancillaries font, and attaches an ActionHandler built from this holder, its context and the menu
 * listener to the row's waiting button.
 */
package guideview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;

import app.util2.FontCache;

import app.guide.deeplink.TripLink;

import app.trip.menu.MenuHolder;

import app.itinerary.action.ActionHandler;

import compat.ColorCompat;

public final class GuideViewHolder extends RecyclerView.ViewHolder {

    public final TextView iconView;
    public final TextView titleView;
    public TripLink task;

    public GuideViewHolder(View itemView, MenuHolder listener) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.itemBtn1);
        final Context context = itemView.getContext();
        this.titleView.setTextColor(ColorCompat.getColor(context, R.color.darkGreyColor));

        this.iconView = (TextView) itemView.findViewById(R.id.iconITV);
        // The icon view shows text, so its glyphs depend on this font.
        this.iconView.setTypeface(FontCache.getAncillariesFont(context));
        this.iconView.setTextColor(ColorCompat.getColor(context, R.color.mainColor));

        final WaitingButton itemBtn2 = (WaitingButton) itemView.findViewById(R.id.waitingButton);
        itemBtn2.setWaitingTask(new ActionHandler(this, context, listener, 10));
    }
}
