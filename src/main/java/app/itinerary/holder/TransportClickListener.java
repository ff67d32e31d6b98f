/*
 * Handles taps on a transport row by action type. Type 0 bounces the view and passes the transport
 * item to onStopTapped with code 6. Any other type bounces the view, copies the flight status
 * location and flight number onto the trip entry activity, and launches navigation with the
 * activity's offline dialog. This follows the same path the accommodation route button takes with
 * its search text.
 */
package app.itinerary.holder;

import android.location.Location;
import android.view.View;

import app.guide.deeplink.FlightStatus;
import app.navigation.ActivityNavigator;
import app.trip4.TripEntryCallbacks;
import app.util2.AppUtils;

import com.velbevik.view.travel.destination.TripEntryActivity;

public final class TransportClickListener implements View.OnClickListener {
    public final TripEntryCallbacks callbacks;
    public final TransportHolder guideHolder;
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                AppUtils.bounceView(view);
                this.callbacks.onStopTapped(6, this.guideHolder.transportInfo);
                return;

            default:
                AppUtils.bounceView(view);
                // This branch needs transportInfo and its details to be bound, since details
                // supplies both the location and the flight number.
                FlightStatus flightStatusInfo = this.guideHolder.transportInfo.details;
                Location location = flightStatusInfo.location;
                String flightNumber = flightStatusInfo.flightNumber;

                TripEntryActivity activity = callbacks.activity;
                activity.lastLocation = location;
                // The flight number is stored in the field named tripId before launch
                // receives the activity.
                activity.tripId = flightNumber;
                ActivityNavigator.launch(activity.offlineDialog, activity);
                return;
        }
    }

    public TransportClickListener(TransportHolder transportHolder, TripEntryCallbacks callbacks, int actionType) {
        this.actionType = actionType;
        this.guideHolder = transportHolder;
        this.callbacks = callbacks;
    }
}
