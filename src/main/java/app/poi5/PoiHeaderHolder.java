/*
 * Itinerary header holder that passes its view, POI id and DayActions to ViewHolderBase and keeps
 * the title TextView found by poiTitleTV.
 */
package app.poi5;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.itinerary.ui.ViewHolderBase;

import itinerary.DayActions;

public final class PoiHeaderHolder extends ViewHolderBase {
    public final TextView titleView;
    public PoiHeaderHolder(View view, int poiId, DayActions ActionHandler) {
        super(view, poiId, ActionHandler);
        titleView = view.findViewById(R.id.poiTitleTV);
    }
}
