/*
 * Routes Fused Location Provider callbacks to one screen, chosen by kind: 0 a WaitingGPSFragment,
 * 1 another LocationCallback held softly, 2 a FilterFragment, 3 a BaseAugmentedActivity, 4 a
 * BaseBrowserFragment, and any other value a NearbyGuideFragment. Apart from the pass-through kind
 * 1, each branch first checks that its target can still take updates and reads the result's last
 * location. Most branches then forward that location only if LocationHelper judges it far enough
 * from the target's stored one. Most branches also write an accepted non-null location to the
 * shared LocationCache before notifying the target.
 */
package app.gps;

import android.location.Location;

import app.viewmodel.base.RepositoryViewModel;
import app.viewmodel.base.SourceViewModel;

import app.state.ViewState;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.velbevik.ar.BaseAugmentedActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.map.gps.WaitingGPSFragment;

import app.background.task.BackgroundTask;

import java.lang.ref.SoftReference;

import app.guide.utils.GuideUtilsKt;

import app.location.LocationCache;

import app.browse.list.BaseBrowserFragment;

import app.guide.browser.NearbyGuideFragment;

import app.nearby2.NearbyLocationViewModel;
import app.nearby2.NearbyLocationViewModelFactory;

import app.concurrent.AppExecutors;

import app.location4.LocationHelper;

import app.filter.ui.FilterFragment;

import app.viewmodel.ReviewStore;

import app.locale.UserPrefs;

public final class LocationCallbackDispatcher extends LocationCallback {


    /**
     * Selects the branch in both callbacks; target must be of the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    /**
     * Either the screen itself or, for kind 1, a SoftReference to the wrapped LocationCallback.
     */
    public final Object target;


    public LocationCallbackDispatcher(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }


    /**
     * The wrapped callback is held only softly, so the dispatcher does not keep it alive, and
     * forwarding stops silently once the garbage collector clears it.
     */
    public LocationCallbackDispatcher(LocationCallback callback) {
        super();
        this.kind = 1;
        this.target = new SoftReference(callback);
    }


    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        // Only kind 1 forwards availability changes; every other kind just runs the base
        // implementation.
        switch (this.kind) {
            case 1 : {
                super.onLocationAvailability(availability);
                // get() returns null once the referent has been cleared, and the event is then
                // dropped.
                var callback = (LocationCallback)((SoftReference)this.target).get();
                if (callback != null) {
                    callback.onLocationAvailability(availability);
                }

                return;
            }
            default : {
                super.onLocationAvailability(availability);
            }
        }
    }


    @Override
    public final void onLocationResult(LocationResult result) {
        switch (this.kind) {
            case 2 : {
                var fragment = (FilterFragment)this.target;
                // Results are ignored while the fragment is hidden or unavailable, so its stored
                // location keeps the last value accepted while visible.
                if (fragment.isVisible() && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    var location = result.getLastLocation();
                    if (LocationHelper.hasMovedSignificantly(fragment.location, location, fragment)) {
                        // Unlike kinds 3 and 4, this branch stores the new location on the target
                        // itself, before it decides how to react.
                        fragment.location = location;
                        // Outside a BaseGuideBrowserMapActivity the filter is always refreshed.
                        // Inside one, it is refreshed only when the saved GPS_MODE pref equals 2.
                        // Otherwise a ViewState of type 2 with null data is pushed to the
                        // SourceViewModel from ReviewStore, and LocationCache is not updated.
                        if (!(fragment.getActivity() instanceof BaseGuideBrowserMapActivity) || UserPrefs.getInstance(
                                fragment.getContext()).getIntPref(739, "GPS_MODE") == 2) {
                            if (location != null) {
                                LocationCache.instance.lastLocation = location;
                            }
                            fragment.refreshFilterState();
                        } else {
                            SourceViewModel state = ReviewStore.obtain(fragment.getActivity());
                            var viewState = new ViewState(2);
                            viewState.data = null;
                            state.addSourceItem(viewState);
                        }
                    }
                }
                return;
            }
            case 1 : {
                super.onLocationResult(result);
                var callback = (LocationCallback)((SoftReference)this.target).get();
                if (callback != null) {
                    callback.onLocationResult(result);
                }

                return;
            }
            case 0 : {
                var fragment = (WaitingGPSFragment)this.target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    var location = result.getLastLocation();
                    if (location != null) {
                        LocationCache.instance.lastLocation = location;
                    }
                    // No movement check here: every result reaching a live fragment is handed
                    // over, even a null location, along with the saved GPS_MODE pref.
                    fragment.handleLocation(UserPrefs.getInstance(fragment.getContext()).getIntPref(739, "GPS_MODE"), location);
                }
                return;
            }
            case 4 : {
                var fragment = (BaseBrowserFragment)this.target;
                if (fragment.isVisible() && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    var location = result.getLastLocation();
                    if (LocationHelper.hasMovedSignificantly(fragment.location, location, fragment)) {
                        if (location != null) {
                            LocationCache.instance.lastLocation = location;
                        }
                        fragment.onLocationUpdate(-1, location);
                    }
                }
                return;
            }
            case 3 : {
                var activity = (BaseAugmentedActivity)this.target;
                // A finishing activity gets no further updates, and its location is not compared
                // or cached.
                if (!activity.isFinishing()) {
                    var location = result.getLastLocation();
                    if (LocationHelper.hasMovedSignificantly(activity.location, location, activity)) {
                        if (location != null) {
                            LocationCache.instance.lastLocation = location;
                        }
                        activity.updateLocation(location);
                    }
                }
                return;
            }
            default : {
                var fragment = (NearbyGuideFragment)this.target;
                // The paused flag is checked first, so a paused fragment is skipped even while
                // visible.
                if (!fragment.paused && fragment.isVisible() && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    var location = result.getLastLocation();
                    Location oldLocation = null;
                    // Until the first accepted update, null is passed as the previous location, so
                    // any earlier value in fragment.location plays no part in the comparison.
                    if (fragment.loaded) {
                        oldLocation = fragment.location;
                    }
                    if (LocationHelper.hasMovedSignificantly(
                            oldLocation, location, fragment)) {
                        if (location != null) {
                            LocationCache.instance.lastLocation = location;
                        }
                        // setLocation runs before fragment.location is read below, so the
                        // background task gets the location as the fragment holds it after this
                        // update.
                        fragment.setLocation(-1, location);
                        // The nearby load is skipped when the fragment has no view model, but
                        // loaded is still set below.
                        if (fragment.viewModel != null) {
                            RepositoryViewModel factory = (NearbyLocationViewModelFactory)fragment.viewModel;
                            int subject = fragment.currentSubject;
                            Location nearLocation = fragment.location;
                            var nearbyViewModel = (NearbyLocationViewModel)factory.getRepository(false);
                            // The nearby view model is taken from the factory's repository and
                            // queued on AppExecutors with the current subject and location.
                            AppExecutors.execute(new BackgroundTask(nearbyViewModel, subject, nearLocation, 14));
                        }
                        // Set only after an accepted update, so later results are compared with
                        // the stored location instead of null.
                        fragment.loaded = true;
                    }
                }
            }
        }
    }

} // LocationCallbackDispatcher
