/*
 * Routes taps on a destination row to the trip callbacks, with each call wrapping the holder in a
 * fresh ItemSummary. Action 0 opens the route, 1 starts a route load, and 3 or any other unlisted
 * value opens the transit route. Action 2, the whole-row tap, starts a route load only when a day
 * is bound and has a visit.
 */
package app.itinerary.holder;

import android.view.View;

import app.itinerary6.ItemSummary;
import app.transport2.TripDayItem;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

public final class GuideClickListener implements View.OnClickListener {
    public final TripEntryCallbacks callbacks;
    public final DestinationHolder guideHolder;
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                callbacks.openRoute(new ItemSummary(this.guideHolder));
                return;
            case 1:
                callbacks.startRouteLoad(new ItemSummary(this.guideHolder));
                return;
            case 2:
                DestinationHolder guideHolder = this.guideHolder;
                TripDayItem guideInfo = guideHolder.guideInfo;
                // Rows without a bound day or visit ignore the tap and do not bounce.
                if (guideInfo != null && guideInfo.hasVisit) {
                    AppUtils.bounceView(view);
                    callbacks.startRouteLoad(new ItemSummary(this.guideHolder));
                    return;
                }
                return;
            default:
                callbacks.openTransitRoute(new ItemSummary(this.guideHolder));
                return;
        }
    }

    public GuideClickListener(DestinationHolder destinationHolder, TripEntryCallbacks callbacks, int actionType) {
        this.actionType = actionType;
        this.guideHolder = destinationHolder;
        this.callbacks = callbacks;
    }
}
