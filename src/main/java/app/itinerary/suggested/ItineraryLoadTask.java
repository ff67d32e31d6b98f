/*
 * Runs the suggested-itinerary activity's background work, and the mode picks one of two jobs.
 * Mode 0 writes the activity's startDate and endDate onto the current trip and saves it. It
 * returns the hasGenius setting, and onPostExecute uses it to show the start-planning dialog or to
 * open the itinerary. Mode 1 removes the stored trip template share id and returns FALSE. Its
 * onPostExecute reloads the activity's itineraries. onPostExecute casts its argument to the
 * Boolean that doInBackground returns for the same mode.
 */
package app.itinerary.suggested;

import app.ui.BaseTask;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.velbevik.view.itinerary.suggested.FenvoLioActivity;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.guides.NavigationHelper;

import app.poi3.Trip;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.StartPlanningDialogFragment;

import app.guide.store.TripDatabase;

import app.locale.UserPrefs;

public final class ItineraryLoadTask extends BaseTask {
    public final int mode;
    public final FenvoLioActivity activity;

    public ItineraryLoadTask(FenvoLioActivity fenvoLioActivity, int i) {
        this.mode = i;
        this.activity = fenvoLioActivity;
    }

    public final Object doInBackground() {
        switch (this.mode) {
            case 0:
                // Store the chosen dates on the current trip
                TripDatabase instance = TripDatabase.getInstance(this.activity.getApplicationContext());
                // The true flag is passed to getCurrentOrLoad, and the dates copied next are the
                // ones ItineraryDataObserver or the date picker left on the activity.
                Trip currentOrLoad = Trip.getCurrentOrLoad(true, instance);
                currentOrLoad.startDate = this.activity.startDate;
                currentOrLoad.endDate = this.activity.endDate;
                // The trip returned by save replaces the static cachedMain, so that cached copy
                // holds the new dates.
                Trip.cachedMain = Trip.save(currentOrLoad, true, true, instance);
                return AppSettings.getInstance(this.activity.getApplicationContext()).hasGenius;
            default:
                UserPrefs.getInstance(this.activity.getApplicationContext()).remove("TRIP_TEMPLATE_ID_SHARE");
                return Boolean.FALSE;
        }
    }

    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                // Nothing is shown once the activity is finishing, because dialogs and navigation
                // need a live activity.
                if (!this.activity.isFinishing()) {
                    if (AppUtils.isTrue(bool)) {
                        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                        // Any dialog already under this tag is removed first, so only one
                        // start-planning dialog exists at a time.
                        ActionDialogFragment.removeFragmentByTag(fragmentManager, StartPlanningDialogFragment.class.toString());
                        StartPlanningDialogFragment dialog = new StartPlanningDialogFragment();
                        dialog.setArguments(new Bundle());
                        dialog.show(fragmentManager, StartPlanningDialogFragment.class.toString());
                        return;
                    }
                    // Without the hasGenius setting, the itinerary opens directly instead of the
                    // planning dialog.
                    NavigationHelper.openItinerary(this.activity, true);
                    return;
                }
                return;
            default:
                Boolean bool2 = (Boolean) obj;
                if (!this.activity.isFinishing()) {
                    int i = FenvoLioActivity.REQUEST_FLAG;
                    this.activity.loadItineraries();
                    bool2.getClass();
                    return;
                }
                return;
        }
    }
}
