/*
 * Activity-scoped view model over a DistanceSettings repository; attach fetches the shared
 * instance and registers the caller's observer on that repository for the activity.
 */
package app.settings;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.Observer;

import app.concurrent.AppExecutors;
import app.guide3.GuideTaskRunner;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;
import app.ui.select.AppViewModel;

public class DistanceViewModel extends AppViewModel {

    public DistanceViewModel(Application application) {
        super(application);
    }

    public static DistanceViewModel attach(Observer callback, FragmentActivity activity) {
        DistanceViewModel viewModel = (DistanceViewModel) GuideUtilsKt.obtainActivityViewModel(DistanceViewModel.class, activity);
        ((DistanceSettings) viewModel.getRepository(true)).e(activity, callback);
        return viewModel;
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new DistanceSettings(application);
    }

    public final void applyDistance(Trip trip) {
        DistanceSettings settings = (DistanceSettings) getRepository(false);
        // The trip's key and current day number fill the slots where onCursorReady passes radius
        // and unit; the settings' own radius and unit stay unchanged.
        int tripId = trip.primaryKey;
        int dayIndex = trip.currentDayNumber;
        AppExecutors.runDual(new GuideTaskRunner(tripId, settings, dayIndex, 3));
    }
}
