/*
 * Handles taps from the floating action menu. The edit title or edit row view, matched by id,
 * opens the trip create dialog with false as its first argument, and any other view opens the
 * add-items dialog, both on the activity's support fragment manager.
 */
package app.trip.ui;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.events.FabClickCallback;
import tripcreate.CreateTripDialog;
import voyage.AddVoyageItemsDialog;

public final class FabClickListener implements FabClickCallback {

    public final TripEntryViews owner;
    public final TripEntryActivity activity;

    public FabClickListener(TripEntryViews owner, TripEntryActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickedHolder) {
        int resources = clickedHolder.getId();
        if(resources == R.id.fabEditTitleTV || resources == R.id.fabEditLL)
            CreateTripDialog.showCreateDialog(false, activity.getSupportFragmentManager());
        else
            AddVoyageItemsDialog.show(activity.getSupportFragmentManager());
    }
}
