/*
 * Loads guide data for the itinerary screens in three modes, then opens screens, dialogs or
 * downloads based on the resulting PoiFilter. Modes 0 and 1 come from the first constructor and
 * work on a FragmentActivity. Each applies the guide, sets the main trip, reloads settings, builds
 * a download state and may turn on settings and map mode; the two differ in which ActivityTask
 * variant they start afterwards. The second constructor sets mode 2, which selects the guide
 * instead. Its follow-up opens the genius screen, the smart order dialog or a selection dialog,
 * chosen by tabId.
 */
package app.trip4;

import app.ui.BaseTask;

import app.poi.PoiFilter;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.ItineraryFragment;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

import app.poi3.GuideQueries;
import app.guide.utils.GuideUtilsKt;
import app.config.defaults.AppConfig;
import app.guide.store.TripDatabase;
import app.time.TimeUtils;
import app.util2.AppSettings;
import app.locale.UserPrefs;
import app.login.TaskCallback;
import app.login.ActivityTask;
import app.util.GuideHelpers;
import app.itinerary5.TripOrderDialog;
import selection.SelectionDialog;
import app.concurrent.AppExecutors;
import app.connectivity.ConnectionCheck;
import app.network.NetworkUtils;
import deeplink.MultiCallback;

public final class ItineraryLoadTask extends BaseTask {
  public final Object owner;
  public final Context context;
  public final String code;
  public final int startDay, endDay, tabId;
  /**
   * 0 and 1 pick the activity branches. Any other value, including the 2 set by the second
   * constructor, takes the default branch, which casts owner to ItineraryFragment.
   */
  public final int mode;

  /**
   * Arguments are stored by position: tab goes to startDay, numDay to endDay, and startDay to
   * tabId. owner must be a Observer, because onPostExecute casts it.
   */
  public ItineraryLoadTask(FragmentActivity activity, String code, int tab, int numDay, int startDay, Observer owner, int mode) {
    this.mode = mode;
    this.context = activity;
    this.code = code;
    this.startDay = tab;
    this.endDay = numDay;
    this.tabId = startDay;
    this.owner = owner;
  }

  public ItineraryLoadTask(ItineraryFragment itineraryFragment, String code, Context appContext, int tab, int numDay, int startDay) {
    mode = 2;
    this.owner = itineraryFragment;
    this.code = code;
    this.context = appContext;
    this.startDay = tab;
    this.endDay = numDay;
    this.tabId = startDay;
  }

  @Override
  public final Object doInBackground() {
    switch (mode) {
      case 0: {
        FragmentActivity activity = (FragmentActivity) this.context;
        // An unavailable activity returns null before any database work, and onPostExecute then
        // does nothing.
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
          return null;
        }
        Context appContext = activity.getApplicationContext();
        TripDatabase tripDb = TripDatabase.getInstance(appContext);
        String databasePath = this.code;
        AppConfig.applyGuide(appContext, databasePath);
        int tab = this.startDay, numDay = this.endDay;
        GuideQueries.setMainTripInTransaction(code, tab, numDay, tabId, false, tripDb);
        boolean isAutoTour = TimeUtils.isAutoTour(-1, tripDb);
        AppSettings.getInstance(appContext).reload(appContext);
        TaskCallback callback = new TaskCallback(4, activity);
        // numDay and tab are passed in that order. Mode 2 passes endDay then startDay, which hold
        // the same two values.
        PoiFilter pois = GuideUtilsKt.buildDownloadState(this.code, false, numDay, tab,
                false, false, false, true,
                false, false, callback, appContext);

        // Settings are enabled for an auto tour or extra text. Map mode is set in those cases and
        // also when room pricing is missing. For example, isAutoTour false, hasExtraText false and
        // hasRoomPricing false sets only map mode.
        if (isAutoTour || pois.hasExtraText) {
          AppSettings.setEnabled(true);
        }
        if (isAutoTour || pois.hasExtraText || !pois.hasRoomPricing()) {
          UserPrefs.setMapModeFor(tripDb.db, -1, databasePath);
        }
        return pois;
      }
      case 1: {
        FragmentActivity activity = (FragmentActivity) this.context;
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
          return null;
        }
        Context appContext = activity.getApplicationContext();
        String databasePath = this.code;
        AppConfig.applyGuide(appContext, databasePath);
        TripDatabase tripDb = TripDatabase.getInstance(appContext);
        int tab = this.startDay, numDay = this.endDay;
        GuideQueries.setMainTripInTransaction(databasePath, tab, numDay, tabId, false, tripDb);
        boolean isAutoTour = TimeUtils.isAutoTour(-1, tripDb);
        AppSettings.getInstance(appContext).reload(appContext);
        // Unlike mode 0, mode 1 also marks the scroll state updated. It uses TaskCallback 5
        // instead of 4 and a different pattern of booleans for buildDownloadState.
        GuideHelpers.markScrollStateUpdated(databasePath, tripDb);
        TaskCallback callback = new TaskCallback(5, activity);
        PoiFilter pois = GuideUtilsKt.buildDownloadState(this.code, false, numDay, tab,
            false, false, true, false,
            false, false, callback, appContext);
        if (isAutoTour || pois.hasExtraText) {
          AppSettings.setEnabled(true);
        }
        if (isAutoTour || pois.hasExtraText || !pois.hasRoomPricing()) {
          UserPrefs.setMapModeFor(tripDb.db, -1, databasePath);
        }
        return pois;
      }
      default: {
        Context appContext = this.context;
        TripDatabase tripDb = TripDatabase.getInstance(appContext);
        // Mode 2 selects the guide directly rather than applying it and setting a main trip. It
        // uses the context given to the second constructor as it is.
        GuideQueries.selectGuide(this.code, tripDb);

        AppSettings.getInstance(appContext).reload(appContext);
        MultiCallback callback = new MultiCallback(this, 1);
        return GuideUtilsKt.buildDownloadState(this.code, false, endDay, startDay, false,
            false, true, false, false, false, callback, this.context);
      }
    }
  }

  @Override
  public final void onPostExecute(Object value) {
    int action = this.mode;
    Context context = this.context;
    Object owner = this.owner;
    switch (action) {
      case 0: {
        PoiFilter pois = (PoiFilter) value;
        FragmentActivity activity = (FragmentActivity) context;
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && pois != null) {
          Context appContext = activity.getApplicationContext();
          // ActivityTask variant 1 starts when the filter has a city name, has a description with
          // editorial or extra text, or is not incomplete. Otherwise, a filter without a
          // description prompts about connectivity. For example, hasCityName false, hasDescription
          // true, hasEditorial and hasExtraText false and isIncomplete true starts neither.
          if (pois.hasCityName || ((pois.hasDescription && (pois.hasEditorial || pois.hasExtraText)) || !pois.isIncomplete())) {
            String code = pois.cityName;
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
              AppExecutors.runDisk(new ActivityTask(code, activity, 1));
            }
          } else if (!pois.hasDescription) {
            ConnectionCheck.isConnectedOrShowSettings(R.string.You_are_not_connected_to_the_Internet, activity);
          }
          // The download check runs independently of the branch above, so a usable filter is
          // enqueued even when the connectivity prompt was shown.
          if (PoiFilter.isUsable(pois)) {
            String cityName = pois.cityName;
            boolean isInternetAvailable = NetworkUtils.isInternetAvailable(appContext);
            // This cast relies on the first constructor's owner being a Observer.
            Observer lifecycleOwner = (Observer)owner;
            FragmentActivity activity2 = (FragmentActivity)context;
            // endDay, which holds the constructor's numDay, is passed along with the owner, and
            // the activity fills both of the last two arguments.
            GuideUtilsKt.enqueueGuideDownload(cityName, this.endDay, isInternetAvailable, lifecycleOwner, activity2, activity2);
          }
        }
        break;
      }
      case 1: {
        PoiFilter pois = (PoiFilter) value;
        FragmentActivity activity = (FragmentActivity) context;
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && pois != null) {
          Context appContext = activity.getApplicationContext();
          // Mode 1 uses a simpler rule than mode 0: any description starts ActivityTask variant 2,
          // and every filter without one prompts about connectivity.
          if (pois.hasDescription) {
            String code = pois.cityName;
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
              AppExecutors.runDisk(new ActivityTask(code, activity, 2));
            }
          } else {
            ConnectionCheck.isConnectedOrShowSettings(R.string.You_are_not_connected_to_the_Internet, activity);
          }
          if (PoiFilter.isUsable(pois)) {
            String cityName = pois.cityName;
            boolean isInternetAvailable = NetworkUtils.isInternetAvailable(appContext);
            Observer lifecycleOwner = (Observer)owner;
            FragmentActivity activity2 = (FragmentActivity)context;
            GuideUtilsKt.enqueueGuideDownload(cityName, this.endDay, isInternetAvailable, lifecycleOwner, activity2, activity2);
          }
        }
        break;
      }
      default: {
        PoiFilter pois = (PoiFilter) value;
        ItineraryFragment itineraryFragment = (ItineraryFragment) owner;
        if (!GuideUtilsKt.isFragmentUnavailable(itineraryFragment) && pois != null) {
          // Screens open only for a fully loaded filter, or for one that has a detail map, a
          // description and editorial photos together.
          if (pois.isFullyLoaded() || (pois.hasDetailMap && pois.hasDescription && pois.hasEditorialPhotos)) {
            int startTab = this.tabId;
            // tabId is compared first with the genius view id, then with the Smart_Order string
            // id. Any other value opens the selection dialog in the fragment's child manager.
            if (startTab == R.id.genius) {
              GuideUtilsKt.launchActivityResult(new Intent(itineraryFragment.getActivity(), ItineraryGeniusActivity.class), itineraryFragment.subscription);
            } else {
              if (startTab == R.string.Smart_Order) {
                TripOrderDialog.show11(itineraryFragment.getActivity());
              } else {
                SelectionDialog.showSelectionDialog(itineraryFragment.getChildFragmentManager());
              }
            }
          }
          // isConnectedOrShowLater is evaluated only for a usable filter, and the worker starts
          // only when it returns true. startDay is the first argument here, where the other tasks
          // pass -1.
          if (PoiFilter.isUsable(pois) && ConnectionCheck.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, itineraryFragment)) {
            String cityName = pois.cityName;
            GuideUtilsKt.startDownloadWorker(this.startDay, itineraryFragment.getActivity(), cityName, false);
          }
        }
        break;
      }
    }
  }
}
