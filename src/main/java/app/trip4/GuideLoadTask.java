/*
 * Loads a guide, works out which tour to show and, if that tour has POIs, builds its download
 * state. doInBackground returns an Object[] of {tour id, PoiFilter}, or null. onPostExecute opens
 * GuideBrowserListActivity for the tour when the filter has a description. It starts a download
 * worker when the filter is usable, passing whether the internet is reachable.
 */
package app.trip4;

import app.ui.BaseTask;

import app.poi.PoiFilter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;

import app.util2.AppUtils;

import app.poi3.GuideQueries;
import app.poi3.SubjectItem;
import app.util.GuideHelpers;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.config.defaults.AppConfig;
import app.util2.AppSettings;
import app.login.TaskCallback;
import app.network.NetworkUtils;
import browse.BrowseSource;

public final class GuideLoadTask extends BaseTask {
  public final FragmentActivity activity;
  public final int duration, tourId;
  public final boolean autoTour;
  public final String guideCode;

  public GuideLoadTask(FragmentActivity activity, String databasePath, int duration, int tour, boolean autoTour) {
    this.activity = activity;
    this.guideCode = databasePath;
    this.duration = duration;
    this.tourId = tour;
    this.autoTour = autoTour;
  }

  @Override
  public final Object doInBackground() {
    FragmentActivity activity = this.activity;
    if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
      Context appContext = activity.getApplicationContext();
      String databasePath = this.guideCode;
      AppConfig.applyGuide(appContext, databasePath);

      // -1 is passed both as the second trip value to setMainTripInTransaction and as the third
      // argument to buildDownloadState.
      int minRoomRate = -1;

      TripDatabase tripDb = TripDatabase.getInstance(appContext);
      GuideQueries.setMainTripInTransaction(this.guideCode, duration, minRoomRate,
              -1, false, tripDb);

      AppSettings.getInstance(appContext).reload(appContext);
      GuideHelpers.markScrollStateUpdated(databasePath, tripDb);
      int tour = this.tourId;
      // A tourId below 1 is replaced only when autoTour is set. For example, tourId 0 with
      // autoTour false stays 0 and is checked as-is by hasPoiForSubject.
      if (tour < 1) {
        tour = autoTour ? SubjectItem.getFirstSubjectIdOfType("tour", tripDb) : tour;
      }
      if (SubjectItem.hasPoiForSubject(tour, tripDb)) {
        PoiFilter pois = GuideUtilsKt.buildDownloadState(this.guideCode, false, minRoomRate, duration, false, NetworkUtils.isInternetAvailable(appContext),
                true, false, false, false, new TaskCallback(2, activity), appContext);
        return new Object[]{tour, pois};
      }
    }
    return null;
  }

  @Override
  public final void onPostExecute(Object value) {
    Object[] result = (Object[])value;
    FragmentActivity activity = this.activity;
    // A null result covers both an unavailable activity and a tour without POIs. result[1] is
    // checked as well, because buildDownloadState's value is stored unchecked.
    if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && result != null && result[1] != null) {
      PoiFilter pois = (PoiFilter)result[1];
      if (pois.hasDescription) {
        // The tour id is boxed in the array, so it is turned back into an int through its string
        // form.
        GuideBrowserListActivity.start(AppUtils.parseIntObject(result[0].toString()), BrowseSource.GUIDE, activity);
      }
      if (PoiFilter.isUsable(pois)) {
        GuideUtilsKt.startDownloadWorker(-1, activity, pois.cityName, NetworkUtils.isInternetAvailable(activity.getApplicationContext()));
      }
    }
  }
}
