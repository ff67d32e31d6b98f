/*
 * Serves the trip screen as both its swipe-to-refresh listener and its floating-menu click
 * handler. A swipe reschedules every background worker through the activity's generic observer. A
 * tap opens the import dialog or the create dialog.
 */
package app.trip.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.trip.activity.TripActivity;

import app.events.FabClickCallback;
import app.refresh2.RefreshCallback;
import app.helpers2.TravelUtils;
import app.trip.dialog.ImportTripDialog;
import tripcreate.CreateTripDialog;

public final class TripFabClickListener implements RefreshCallback, FabClickCallback, SwipeRefreshLayout.OnRefreshListener {
    public final TripActivity activity;

    public TripFabClickListener(TripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A swipe is handled exactly like a finished refresh, so both paths run the same worker
        // rescheduling.
        onRefreshComplete();
    }

    @Override
    public void onRefreshComplete() {
        TravelUtils.scheduleAllWorkers(false, activity, activity.genericObserver, activity.getApplicationContext());
    }

    @Override
    public void onClick(View view) {
        final FragmentActivity activity = this.activity;

        // The title text and its surrounding row open the same dialog, so either one works as a
        // tap target; any other view id does nothing.
        if (view.getId() == R.id.fabImportTitleTV || view.getId() == R.id.fabImportLL) {
            ImportTripDialog.showDialog(48976, activity.getSupportFragmentManager());
        } else if (view.getId() == R.id.fabCreateTitleTV || view.getId() == R.id.fabCreateLL) {
            CreateTripDialog.showCreateDialog(true, activity.getSupportFragmentManager());
        }
    }
}
