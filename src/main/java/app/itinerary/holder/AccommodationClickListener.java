/*
 * Handles taps on a plain accommodation row, with the branch chosen by the action type given at
 * construction. Type 0 passes the holder's current accommodation to the callbacks' onStopTapped
 * with code 1. Any other type copies that accommodation's location and search text onto the trip
 * entry activity, then launches navigation with the activity's offline dialog.
 */
package app.itinerary.holder;

import android.location.Location;
import android.view.View;

import app.navigation.ActivityNavigator;
import app.trip4.TripEntryCallbacks;
import app.transport2.Activity2;

import com.velbevik.view.travel.destination.TripEntryActivity;

public final class AccommodationClickListener implements View.OnClickListener {
    public final TripEntryCallbacks callbacks;
    public final PlainAccommodationHolder holder;
    /**
     * PlainAccommodationHolder passes 0 for the whole row and 1 for the map route button; any
     * non-zero value takes the default branch.
     */
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                callbacks.onStopTapped(1, holder.accommodationInfo);
                return;
            default:
                // The holder's item is read at tap time, so it reflects the last bind rather than
                // the state at construction.
                Activity2 act2 = holder.accommodationInfo;
                Location location = act2.location;
                String searchText = act2.searchText;

                TripEntryActivity activity = callbacks.activity;
                // Location and search text are stored on the activity before launch receives
                // it. The search text goes into the field named tripId.
                activity.lastLocation = location;
                activity.tripId = searchText;
                ActivityNavigator.launch(activity.offlineDialog, activity);
                return;
        }
    }

    public AccommodationClickListener(PlainAccommodationHolder plainAccommodationHolder, TripEntryCallbacks callbacks, int actionType) {
        this.actionType = actionType;
        this.holder = plainAccommodationHolder;
        this.callbacks = callbacks;
    }
}
