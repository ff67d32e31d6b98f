/*
 * Handles taps on a cruise row, branching on the action type given at construction. Type 0 bounces
 * the view and passes the cruise to onStopTapped with code 2. Type 1 opens the cruise explorer map
 * activity with the cruise id as an extra. Any other type bounces the view and runs an
 * ItineraryLoadTask on the disk executor with the cruise's optional id and affiliate id.
 */
package app.itinerary.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.concurrent.AppExecutors;
import app.guides.NavigationHelper;
import task.ItineraryLoadTask;
import app.transport2.Cruise;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.destination.map.TripCruiseExplorerMapActivity;

public final class CruiseClickListener implements View.OnClickListener {
    public final TripEntryCallbacks callbacks;
    public final CruiseHolder holder;
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
            {
                AppUtils.bounceView(view);
                this.callbacks.onStopTapped(2, this.holder.cruiseInfo);
                return;
            }
            case 1:
            {
                int cruiseId = this.holder.cruiseInfo.cruiseId;
                Context activity = this.callbacks.activity;

                int i;
                i = TripCruiseExplorerMapActivity.defaultValue;
                // The intent is built on the application context and launched through
                // NavigationHelper with the flag true. The cruise id travels under the key
                // ZTIDES_ZCRUISEID, which the map activity must read under the same name.
                Intent intent = new Intent(activity.getApplicationContext(), TripCruiseExplorerMapActivity.class);
                intent.putExtra("ZTIDES_ZCRUISEID", cruiseId);
                NavigationHelper.launchIntent(activity, intent, true);
                return;
            }
            default:
            {
                AppUtils.bounceView(view);
                Cruise cruise = this.holder.cruiseInfo;
                int optionalId = cruise.optionalId;
                // This branch needs cruise.info to be set, because its affiliate id is read here.
                String accountId = cruise.info.affiliateId;

                TripEntryActivity activity = callbacks.activity;
                AppExecutors.runDisk(new ItineraryLoadTask(optionalId, activity, accountId));
            }
        }
    }

    public CruiseClickListener(CruiseHolder cruiseHolder, TripEntryCallbacks callbacks, int actionType) {
        this.actionType = actionType;
        this.holder = cruiseHolder;
        this.callbacks = callbacks;
    }
}
