/*
 * Loads the accommodation schedule for a trip and then opens its POI dialog. doInBackground
 * switches to the guide named by code, sets the main trip from the stored ids, reloads settings
 * and looks up a TripVisit. onPostExecute shows the dialog for that visit. When no background work
 * is pending, it also queues a TripDataTask with the same code.
 */
package app.trip4;

import app.ui.BaseTask;

import android.content.Context;

import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.workers.BaseWorker;

import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.guide.utils.GuideUtilsKt;
import app.config.defaults.AppConfig;
import app.guide.store.TripDatabase;
import app.util2.AppSettings;
import app.trip.data.TripVisit;
import app.poi2.PoiDialogFragment;
import app.concurrent.AppExecutors;
import schedule.TimePeriod;

public final class AccommodationLoadTask extends BaseTask {

  public final TripEntryActivity activity;
  public final int cityId, page, pageSize, type, limit;
  public final String code;

  public AccommodationLoadTask(TripEntryActivity activity, String code, int minRoomRate, int tab, int numDay, int startDay, int endDay) {
    this.activity = activity;
    this.code = code;
    this.cityId = minRoomRate;
    this.page = tab;
    this.pageSize = numDay;
    this.type = startDay;
    this.limit = endDay;
  }

  @Override
  public final Object doInBackground() {
    Context appContext = activity.getApplicationContext();
    String databasePath = code;
    // The guide is applied and the main trip is set before settings are reloaded and the schedule
    // is queried. The same TripDatabase instance is passed to both queries.
    AppConfig.applyGuide(appContext, databasePath);

    TripDatabase tripDb = TripDatabase.getInstance(appContext);
    GuideQueries.setMainTripInTransaction(databasePath, cityId, page, pageSize, false, tripDb);
    AppSettings.getInstance(appContext).reload(appContext);
    return Poi.findSchedule(-1, type, limit,
        pageSize, TimePeriod.ACCOMMODATION.id, tripDb);
  }

  @Override
  public final void onPostExecute(Object value) {
    TripVisit tripVisit = (TripVisit)value;
    TripEntryActivity activity = this.activity;
    // Nothing is shown for a null result, for a rowId below 1, or for an unavailable activity.
    if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && tripVisit != null && tripVisit.rowId >= 1) {
      PoiDialogFragment.showPoiDialog(31000, tripVisit.rowId, tripVisit.tripId, limit, tripVisit.isAccommodation,
          0, tripVisit.subjectType, tripVisit.dayNumber,
          tripVisit.periodType, activity.getSupportFragmentManager());
      // The follow-up TripDataTask is skipped while BaseWorker reports pending work.
      if (!BaseWorker.hasPendingWork(activity.getApplicationContext(), false)) {
        AppExecutors.runDisk(new TripDataTask(this.code, this.page, this.cityId, activity));
      }
    }
  }
}
