/*
 * Runs dialog work in the background and applies the result back on the dialog, chosen by
 * taskType. Type 0 cancels the trip time alarm and returns null. Type 1 computes a Boolean that
 * onResult uses to add either GoogleMapFragment or MapViewFactory to the map container.
 */
package app.reminder;

import app.ui.BaseTask;

import app.tasks.SqlBuilder;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.receiver.CruiseBroadcastReceiver;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.travel.helpers.TripHelpers;
import app.time.TimeUtils;
import app.guide.utils.GuideUtilsKt;
import deeplink.MultiCallback;
import app.journal5.ItemState;
import app.map.fragment.GoogleMapFragment;
import mapfactory.MapViewFactory;

public final class ReminderTask
        extends BaseTask {
    public final int taskType;
    public final LocateTravelerDialog dialog;

    public ReminderTask(LocateTravelerDialog dialog, int taskType) {
        this.taskType = taskType;
        this.dialog = dialog;
    }

    @Override
    public final Object runInBackground() {
        switch (taskType) {
            case 0: {
                final LocateTravelerDialog dialog = this.dialog;
                // Cancels the alarm for the trip id derived from the dialog's settings; onResult
                // has no case for type 0.
                final int tripId = TimeUtils.findTripId(dialog.getSettings());
                final Context context = dialog.getContext();
                CruiseBroadcastReceiver.cancelTripTimeAlarm(tripId, context);
                return null;
            }
            default: {
                // The result is true when AppSettings.isEnabled holds, when the centre is invalid,
                // when the nearby item has a blank label, or when its download state is not
                // queued. It is false only for a labelled item whose download is queued.
                boolean result = false;
                final LocateTravelerDialog dialog = this.dialog;
                if (AppSettings.isEnabled(dialog.getContext()))
                    result = true;
                else if (!TripHelpers.isValidCoordinate(dialog.centerLatitude, dialog.centerLongitude))
                    result = true;
                else {
                    final ItemState i_state = TimeUtils.findNearbyItem(dialog.centerLatitude, dialog.centerLongitude, dialog.getSettings());
                    // Short-circuiting means buildDownloadState runs only for a non-blank label.
                    result = AppUtils.isBlank(i_state.label) || !GuideUtilsKt.buildDownloadState(i_state.label, false, -1,
                            i_state.position, false, false, false, true, false,
                            false,
                            new MultiCallback(this, 7), dialog.getContext()).queued;
                }
                return result;
            }
        }
    }

    @Override
    public void onResult(Object object) {
        switch (taskType) {
            case 1: {
                LocateTravelerDialog dialog = this.dialog;
                Boolean result = (Boolean) object;
                final FragmentManager fm = dialog.getChildFragmentManager();
                final FragmentTransaction fragmentTransaction = SqlBuilder.beginTransaction(fm, fm);
                Fragment fragment = fm.findFragmentByTag("CURRENT_FRAGMENT_MAP");
                // When no map fragment exists yet, a true or null result picks GoogleMapFragment,
                // and only an explicit false picks MapViewFactory.
                if (fragment == null) {
                    // The background check decides which map implementation to show
                    if (null==result || result) fragment = new GoogleMapFragment();
                    else fragment = new MapViewFactory();
                    // The new map fragment receives the dialog's own arguments bundle, including
                    // the centre keys.
                    fragment.setArguments(dialog.getArguments());
                }
                // A map fragment found by tag is reused and only shown, so repeated results do not
                // add duplicates.
                if (fragment.isAdded()) fragmentTransaction.show(fragment);
                else
                    fragmentTransaction.add(R.id.map_fragment_container, fragment,
                            "CURRENT_FRAGMENT_MAP");
                fragmentTransaction.commit();
                break;
            }
        }
    }
}
