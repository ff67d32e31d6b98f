/*
 * Itinerary screen activity: after validated creation it inflates its layout, binds
 * itineraryCallback through VccViewModel, registers a second ItineraryActivityObserver with
 * LifecycleHelper and records a "Trip" usage event. start opens it only when the caller is usable
 * and passes asPopup through. Back opens the trip entry screen, and onDestroy removes the callback
 * from the bound model and releases the lifecycle registration before dropping the references.
 */
package com.velbevik.view.itinerary;

import android.app.Activity;
import android.os.Bundle;

import app.guide.utils.GuideUtilsKt;
import app.dispatch.LifecycleHelper;
import app.livedata.VccViewModel;
import app.guides.NavigationHelper;
import itinerary2.ItineraryActivityObserver;
import app.poi3.Trip;
import app.util2.UsageTracker;
import app.observer.ObserverUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

public class ItineraryActivity extends BaseActivity {

    public static final int DEFAULT_VALUE;

    /**
     * Returned by bindObserver; kept so that onDestroy can remove itineraryCallback from it.
     */
    public VccViewModel itineraryLauncher;
    /**
     * Observer id 1 is the bound callback; a separate id 0 instance goes to LifecycleHelper.
     */
    public ItineraryActivityObserver itineraryCallback = new ItineraryActivityObserver(this, 1);
    public Trip itineraryPresenter;

    public LifecycleHelper locationSubscription;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);

        setContentView(R.layout.itinerary_activity);

        itineraryLauncher = VccViewModel.bindObserver(itineraryCallback, this);

        locationSubscription = LifecycleHelper.register(new ItineraryActivityObserver(this, 0), this);

        UsageTracker.trackActivity(getApplicationContext(), "Trip");
    }

    public static void start(Activity activity, boolean asPopup) {
        if (GuideUtilsKt.isActivityUnavailable(activity)) return;

        // asPopup is passed through unchanged, whereas GuideActivity.start always passes true.
        NavigationHelper.launchActivity(activity, ItineraryActivity.class, asPopup);
    }

    @Override
    public final void backButton() {
        TripEntryActivity.launch(this, true, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        itineraryPresenter = null;
        // Needs both references, so it runs before they are nulled.
        ObserverUtils.removeObserverFromRepository(itineraryLauncher, itineraryCallback);
        itineraryLauncher = null;
        itineraryCallback = null;

        LifecycleHelper.release(locationSubscription);
        locationSubscription = null;
    }

}
