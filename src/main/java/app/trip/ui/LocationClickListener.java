/*
 * Handles clicks on the remembered travel location row: action 0 is the switch and any other value
 * is the direction button. The holder's first item must be a TripEntryLocationCallback, which
 * supplies the activity. For action 0, its second item must be the TripEntryViews whose travel is
 * checked.
 */
package app.trip.ui;

import android.view.View;

import com.velbevik.receiver.CruiseBroadcastReceiver;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.navigation.ActivityNavigator;
import app.support.ResourceHolder;
import app.time.TimeUtils;
import app.trip4.TripEntryLocationCallback;

public final class LocationClickListener implements View.OnClickListener {

    public final int action;
    public final ResourceHolder controller;

    public LocationClickListener(ResourceHolder controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        int action2 = action;
        ResourceHolder to_controller = controller;
        TripEntryLocationCallback callback;
        switch (action2) {
            case 0:
                callback = (TripEntryLocationCallback) to_controller.first;
                TripEntryViews viewHolder = (TripEntryViews) to_controller.second;
                TripEntryActivity entryActivity = callback.activity;
                // An active travel is turned off: time is reset on the activity's database, its
                // trip time alarm is cancelled by id and the view is reset. A null or inactive
                // travel shows deleteDialog instead.
                if (viewHolder.travel != null && viewHolder.travel.isActive()) {
                    TimeUtils.reset(entryActivity.getDb());
                    CruiseBroadcastReceiver.cancelTripTimeAlarm(viewHolder.travel.id, entryActivity.getApplicationContext());
                    entryActivity.resetTripView();
                } else {
                    ActivityNavigator.show(entryActivity.deleteDialog, entryActivity);
                }
                break;
            // Any action other than 0 shows rememberDialog.
            default:
                callback = (TripEntryLocationCallback) to_controller.first;
                TripEntryActivity entryActivity2 = callback.activity;
                ActivityNavigator.show(entryActivity2.rememberDialog, entryActivity2);
        }
    }
}
