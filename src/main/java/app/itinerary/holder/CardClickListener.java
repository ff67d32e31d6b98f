/*
 * Click handling for the guide card's buttons. CardClickListener holds a GuideCardHolder, a
 * TripEntryCallbacks and an action code, and onClick picks one route from that code. Most routes
 * wrap the holder in an ItemSummary and pass it to a callbacks method. The info action instead
 * reads the holder's defaultColor and queues GuideDataLoader2 on the disk executor.
 */
package app.itinerary.holder;

import android.view.View;

import com.velbevik.view.travel.destination.TripEntryActivity;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideDataLoader2;
import app.itinerary6.ItemSummary;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

public final class CardClickListener implements View.OnClickListener {
    // 0 info, 1 guide, 2 my trip, 3 whole card, 4 map
    public final int action;
    public final GuideCardHolder holder;
    public final TripEntryCallbacks callbacks;

    public CardClickListener(GuideCardHolder holder, TripEntryCallbacks callbacks, int action) {
        this.action = action;
        this.holder = holder;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int color = this.holder.defaultColor;
                TripEntryActivity activity = this.callbacks.activity;
                // The loader is only queued while the activity is available; otherwise the tap
                // does nothing.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    AppExecutors.runDisk(new GuideDataLoader2(color, activity, 3));
                }
                return;
            }
            case 1: {
                GuideCardHolder holder = this.holder;
                holder.getClass();
                this.callbacks.openRoute(new ItemSummary(holder));
                return;
            }
            case 2: {
                GuideCardHolder holder = this.holder;
                holder.getClass();
                this.callbacks.startRouteLoad(new ItemSummary(holder));
                return;
            }
            case 3: {
                GuideCardHolder holder = this.holder;
                // The whole-card tap starts the same route load as action 2, but only when the
                // holder's checkInEnabled is true; otherwise it is ignored.
                if (holder.checkInEnabled) {
                    AppUtils.bounceView(view);
                    this.callbacks.startRouteLoad(new ItemSummary(holder));
                }
                return;
            }
            default: {
                GuideCardHolder holder = this.holder;
                holder.getClass();
                this.callbacks.openTransitRoute(new ItemSummary(holder));
                return;
            }
        }
    }
}
