/*
 * Date-range fragment that, once its view exists, observes the activity-scoped trip view model. It
 * then starts a TripDataLoader for the point-of-interest id, day number and period type read from
 * its arguments.
 */
package com.velbevik.view.component.calendar;

import app.action.SwitchObserver;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.trip2.TripDataLoader;
import app.trip2.TripViewModel;
import app.trip2.TripViewModelFactory;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

public class AddAccommodationTowDateFragment extends TowDateFragment {
    public final SwitchObserver dateChangeListener = new SwitchObserver(this, 26);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = getActivity();
        final TripViewModelFactory tripViewModel = (TripViewModelFactory) GuideUtilsKt.obtainActivityViewModel(TripViewModelFactory.class, activity);
        // Both repositories come from one factory. The one obtained with true is observed, and the
        // one obtained with false is handed to the loader along with its context.
        final TripViewModel repository = (TripViewModel) tripViewModel.getRepository(true);
        // The observer is tied to the fragment's view lifecycle. It is attached
        // before the load below starts.
        repository.observe(getViewLifecycleOwner(), dateChangeListener);

        // Each argument is read by the same key string the caller must have used to put it into
        // the bundle.
        final int apiIdPoi = GuideUtilsKt.getIntArgument(getArguments(), "ID_POI_KEY");
        final int dayNumber = GuideUtilsKt.getIntArgument(getArguments(), "KEY_DAY_NUMBER");
        final int periodType = GuideUtilsKt.getIntArgument(getArguments(), "KEY_PERIOD_TYPE");
        final TripViewModel tripRepository = (TripViewModel) tripViewModel.getRepository(false);
        AppExecutors.runDual(new TripDataLoader(tripRepository, tripRepository.context, apiIdPoi, dayNumber, periodType));
    }
}
