/*
 * Lists guide items around the device's location, with row compasses switched on. onCreate starts
 * from the last cached location, and onViewCreated, after the base class has built the list and
 * started the first load, starts a location request. When a location arrives for request code 731
 * it is stored and location updates are started through locationCallbackHolder. createViewModel
 * registers modelObserver on the repository, and bindViewModel runs a BackgroundTask with the
 * current subject and location on AppExecutors. Dialog button presses are forwarded to the
 * ActivityNavigator, and onDestroy stops updates and releases the request.
 */
package app.guide.browser;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.background.task.BackgroundTask;
import app.calendar.DateChangeListener;
import app.concurrent.AppExecutors;
import app.gps.LocationCallbackDispatcher;
import app.location.LocationCache;
import app.location4.LocationHelper;
import app.navigation.ActivityNavigator;
import app.nearby2.NearbyLocationViewModel;
import app.nearby2.NearbyLocationViewModelFactory;
import app.poi2.PoiDialogFragment;
import app.transport.TaskDispatcher;
import app.guide.utils.GuideUtilsKt;

/**
 * This fragment displays a scrolling list of POIs around a reference point.
 */
public class NearbyGuideFragment extends BaseGuideListFragment<NearbyLocationViewModelFactory> {

    /**
     * Only location results with this code are applied in onLocationReceived.
     */
    private static final int LOCATION_REQUEST_CODE = 731;

    /**
     * Wraps a dispatcher made for this fragment; the same holder is used both to start and to stop
     * updates.
     */
    public LocationCallbackDispatcher locationCallbackHolder;
    public boolean loaded = false;
    /** Between onPause and onResume: location updates are not applied then. */
    public boolean paused;
    /**
     * May be null; replaced in setLocation and used for loading and as the dialog's reference
     * point.
     */
    public Location location;
    public DateChangeListener modelObserver;
    /**
     * Created in onViewCreated, so it is null before the view exists; released in onDestroy.
     */
    public ActivityNavigator locationRequest;

    public NearbyGuideFragment() {
        //! fragment needed NO args constructor
        LocationCallbackDispatcher callback = new LocationCallbackDispatcher(this, 5);
        this.locationCallbackHolder = new LocationCallbackDispatcher(callback);
        this.modelObserver = new DateChangeListener(this,24);
    }

    @Override
    public final boolean isCompassEnabled() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onViewCreated binds the view model before the location request starts, so the
        // first load uses this cached value, which may be null.
        this.location = LocationCache.instance.getLastLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Updates are stopped with the same holder they were started with, before that holder is
        // dropped.
        LocationHelper.stopLocationUpdates(this.locationCallbackHolder, this);

        this.locationCallbackHolder = null;
        this.location = null;
        androidx.lifecycle.ViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            ((NearbyLocationViewModelFactory) viewModel).removeRepositoryObserver(this.modelObserver);
            this.viewModel = null;
        }
        this.modelObserver = null;

        ActivityNavigator.release(this.locationRequest);
        this.locationRequest = null;
    }

    @Override
    public final void onLocationReceived(int requestCode, Location location) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            // setLocation also runs the base implementation before keeping the location here;
            // updates are started again on each location with this code.
            this.setLocation(requestCode, location);
            LocationCallbackDispatcher locationCallback = this.locationCallbackHolder;
            LocationHelper.startLocationUpdates(locationCallback, this.getContext());
        }
    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String tag, Object tag2) {
        // The base handler runs first, then the navigator handles the press for this request code.
        super.onNegativeBtnClick(requestCode, tag, tag2);
        ActivityNavigator navigator = this.locationRequest;
        ActivityNavigator.handleNegative(requestCode, this, navigator);
    }

    @Override
    public final void onNeutralBtnClick(int requestCode, String tag, Object tag2) {
        ActivityNavigator navigator = this.locationRequest;
        // Unlike the negative and positive buttons, no base handler runs before forwarding to the
        // navigator.
        ActivityNavigator.handleNeutral(requestCode, this, navigator);
    }

    @Override
    public final void onPositiveBtnClick(int requestCode, String tag, Object tag2) {
        super.onPositiveBtnClick(requestCode, tag, tag2);
        ActivityNavigator navigator = this.locationRequest;
        ActivityNavigator.handlePositive(requestCode, this, navigator);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set up and start the location request
        this.locationRequest = new ActivityNavigator(60, 2460000,
                false, new TaskDispatcher(this,9), this);
        // The request is built after super.onViewCreated, so the list and view model already exist
        // when locations start arriving.
        ActivityNavigator navigator = this.locationRequest;
        ActivityNavigator.start(navigator, this);
    }

    @Override
    public final void setLocation(int requestCode, Location location) {
        super.setLocation(requestCode, location);
        this.location = location;
    }

    @Override
    public final androidx.lifecycle.ViewModel createViewModel() {
        DateChangeListener scopesHolder = this.modelObserver;
        NearbyLocationViewModelFactory viewModel = (NearbyLocationViewModelFactory) GuideUtilsKt
                .obtainFragmentViewModel(NearbyLocationViewModelFactory.class, this);
        NearbyLocationViewModel repository = (NearbyLocationViewModel) viewModel.getRepository(true);
        repository.observe(this, scopesHolder);
        return viewModel;
    }

    @Override
    public final void bindViewModel(androidx.lifecycle.ViewModel viewModel) {
        NearbyLocationViewModelFactory factory = (NearbyLocationViewModelFactory) viewModel;
        int currentSubject = this.currentSubject;
        Location location = this.location;
        // The loader receives the Location object as it is now; later calls to setLocation replace
        // the field, not the object already passed here.
        NearbyLocationViewModel repository = (NearbyLocationViewModel) factory.getRepository(false);
        // start loading the items in the background
        AppExecutors.execute(new BackgroundTask(repository, currentSubject, location, 14));
    }

    @Override
    public final void openGuideItem(int poiId, int subjectId, int position, String subjectType, boolean selected) {
        Location location = this.location;
        // Without a location both reference coordinates are -500, which lies outside the valid
        // latitude and longitude ranges.
        double referenceLatitude = location != null ? location.getLatitude() : -500;
        location = this.location;
        double referenceLongitude = location != null ? location.getLongitude() : -500;
        int nearBySubject = this.currentSubject;

        // show dialog
        FragmentManager manager = getChildFragmentManager();
        // Unlike CoordinateGuideFragment, the two trailing ids are -1 and the first argument is
        // 1000*131, that is 131000.
        PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(1000*131, poiId, subjectId,
                -1, -1, -1, selected,
                position, referenceLatitude, referenceLongitude,
                nearBySubject, subjectType, null, null, -1, -1, -1, -1, true, false, false), manager);

    }
}
