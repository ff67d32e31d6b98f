/*
 * Routes AppHelper callbacks to a target object according to an integer kind. Each callback
 * switches on kind and casts target to the class that kind expects, so the kind given to the
 * constructor must match the target's class or a ClassCastException follows. requestLocation maps
 * kinds 0 to 14 to LocationHelper.requestLocation calls, each with a request code and two flags,
 * or to the target's own requestLocation. Any other kind treats the target as a TripActivity.
 * release and onDenied act only for a few kinds and do nothing for the rest.
 */
package app.transport;

import com.velbevik.ar.BaseAugmentedActivity;
import com.velbevik.view.poi.items.pager.PoiPagerFragment;
import com.velbevik.view.settings.app.GeneralSettingsFragment;
import com.velbevik.view.travel.menu.floating.TaltaNixActivity;
import com.velbevik.view.travel.trip.activity.TripActivity;

import app.browse.list.BaseBrowserFragment;
import app.concurrent.AppExecutors;
import app.sort.DateSortDialog;
import app.itinerary5.TripOrderDialog;
import app.filter.ui.FilterFragment;
import app.filter.ui.FilterLoadTask;
import app.geofence.GeofenceSettingsFragment;
import app.helpers.AppHelper;
import app.guide.browser.NearbyGuideFragment;
import app.location4.LocationHelper;
import map.MapFragment;
import app.guide4.GuideBrowserFragment;
import app.shareoptions.ShareOptionsDialog;
import us.LocationRequester;

/**
 * Dispatches location requests and their callbacks to the target object selected by {@code kind}.
 */
public final class TaskDispatcher extends AppHelper {
  public final Object  target;
  public final int kind;

  public TaskDispatcher (Object target, int code) {

    super();
    // The constructor's code parameter becomes kind and selects the branch in every callback.
    kind = code;
    this.target = target;
  }


  @Override
  public void release () {

    switch (kind) {
      case 2:
        FilterFragment fmt = (FilterFragment)target;
        // Kind 2 reloads filters through the disk executor with FilterLoadTask mode 1, the same
        // step onDenied takes.
        AppExecutors.runDisk(new FilterLoadTask(fmt, 1));
        break;

      case 13:
        ((GeneralSettingsFragment)target).updateSwitchStates();
        break;

      default:

        break;
    }
  }

  @Override
  public void onDenied () {

    // A denied request reloads filters for kind 2 and, for kind 6, restores the default sort with no date
    // bounds.
    switch (kind) {
      case 2:
        FilterFragment fmt = (FilterFragment)target;
        AppExecutors.runDisk(new FilterLoadTask(fmt, 1));
        break;

      case 6:
        BaseBrowserFragment bf = (BaseBrowserFragment)target;
        // Passes the default sort key, null date bounds and two false flags.
        bf.onDateFilterChosen(bf.getDefaultSortKey(), null, null, false, false);
        break;

      default:

        break;
    }
  }


  @Override
  public final void requestLocation () {

    switch (kind) {
      case 0:
        // Kind 0 uses code 733, which TransportDetailFragment.onLocationReceived treats as arrival
        // directions.
        LocationHelper.requestLocation(733, true, false, (TransportDetailFragment) target);
        break;

      case 1:
        LocationHelper.requestLocation(731, false, false, (GuideBrowserFragment) target);
        break;

      case 2:
        LocationHelper.requestLocation(731, true, false, (FilterFragment) target);
        break;

      case 3:
        LocationHelper.requestLocation(728, true, false, (DateSortDialog) target);
        break;

      case 4:
        LocationHelper.requestLocation(731, true, false, (PoiPagerFragment) target);
        break;

      case 5:
        ((BaseAugmentedActivity) target).requestLocation(722, true, false);
        break;

      case 6:
        BaseBrowserFragment bf = (BaseBrowserFragment) target;
        // For kind 6 only, the first flag follows isSortedByDistance instead of being fixed to
        // true.
        LocationHelper.requestLocation(731, bf.isSortedByDistance(), false, bf);
        break;

      case 7:
        LocationHelper.requestLocation(730, true, true, (TripOrderDialog) target);
        break;

      case 8:
        LocationHelper.requestLocation(724, true, true, (MapFragment) target);
        break;

      case 9:
        LocationHelper.requestLocation(731, true, true, (NearbyGuideFragment) target);
        break;

      case 10:
        LocationHelper.requestLocation(728, true, false, (GeofenceSettingsFragment) target);
        break;

      case 11:
        LocationHelper.requestLocation(728, true, true, (LocationRequester) target);
        break;

      case 12:
        LocationHelper.requestLocation(727, true, false, (ShareOptionsDialog) target);
        break;

      case 13:
        ((GeneralSettingsFragment) target).updateSwitchStates();
        // Kind 13 requests no location. It only refreshes switch states, as release does.
        break;

      case 14:
        ((TaltaNixActivity) target).requestLocation(726, true, false);
        break;

      default:
        ((TripActivity) target).requestLocation(726, true, false);
        break;
    }
  }

}
