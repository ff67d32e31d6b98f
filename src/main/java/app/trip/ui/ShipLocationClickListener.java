/*
 * Handles clicks on the remembered ship location row, keyed on a TypedHolder: action 0 is the
 * switch and any other value is the direction button. The holder's first item must be a
 * TripEntryLocationCallback, which supplies the activity. For action 0, its second item must be
 * the TripEntryViews whose travel is checked.
 */
package app.trip.ui;

import android.view.View;

import com.velbevik.receiver.CruiseBroadcastReceiver;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.navigation.ActivityNavigator;
import app.support.TypedHolder;
import app.time.TimeUtils;
import app.trip4.TripEntryLocationCallback;

public final class ShipLocationClickListener implements View.OnClickListener {

    public final int action;
    public final TypedHolder controller;

    public ShipLocationClickListener(TypedHolder controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        int action2 = action;
        TypedHolder to_controller = controller;
        TripEntryLocationCallback callback;
        switch (action2) {
            case 0:
                callback = (TripEntryLocationCallback) to_controller.first;
                TripEntryViews viewHolder = (TripEntryViews) to_controller.second;
                TripEntryActivity entryActivity = callback.activity;
                // Only an active travel that has a ship is turned off, by resetting time,
                // cancelling the save time alarm for its id and resetting the view. A null travel,
                // one without a ship or an inactive one shows shareDialog.
                if (viewHolder.travel != null && viewHolder.travel.hasShip && viewHolder.travel.isActive()) {
                    TimeUtils.reset(entryActivity.getDb());
                    CruiseBroadcastReceiver.cancelSaveTimeAlarm(viewHolder.travel.id, entryActivity.getApplicationContext());
                    entryActivity.resetTripView();
                } else {
                    ActivityNavigator.show(entryActivity.shareDialog, entryActivity);
                }
                break;
            // Any action other than 0 shows downloadDialog.
            default:
                entryActivity = ((TripEntryLocationCallback) to_controller.first).activity;
                ActivityNavigator.show(entryActivity.downloadDialog, entryActivity);
        }
    }
}
