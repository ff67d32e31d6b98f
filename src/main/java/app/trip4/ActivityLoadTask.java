/*
 * Runs one of two background loads, chosen by the order of the constructor arguments. (activity,
 * int, String) sets mode 0, which builds the transport page's script and shows it in a
 * WebDialogFragment. (activity, String, int) sets mode 1, which switches to the guide in code,
 * sets its main trip and builds its download state. In mode 1, onPostExecute may open the explorer
 * map and start a download worker. Both modes skip the UI step when the activity is unavailable.
 */
package app.trip4;

import app.ui.BaseTask;

import app.poi.PoiFilter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velbevik.view.BaseActivity;
import com.velbevik.view.NetworkRetryListener;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.config.defaults.AppConfig;
import app.util2.AppSettings;
import app.guides.NavigationHelper;
import app.webdialog.WebDialogFragment;
import app.poi3.GuideQueries;
import app.query.CursorQuery;
import app.travel.helpers.TripHelpers;

public final class ActivityLoadTask extends BaseTask {
  public final BaseActivity activity;
  public final int index;
  public final String code;
  public final int mode;     // 0: transport; 1: guide download

  public ActivityLoadTask(BaseActivity activity, int index, String code) {
    this.mode = 0;
    this.activity = activity;
    this.index = index;
    this.code = code;
  }

  /**
   * LocationLoadTask uses this overload, so an installed map package leads into guide download
   * mode.
   */
  public ActivityLoadTask(BaseActivity activity, String code, int index) {
    this.mode = 1;
    this.activity = activity;
    this.code = code;
    this.index = index;
  }

  @Override
  public final Object doInBackground() {
    switch (mode) {
      case 0: {

        Context appContext = activity.getApplicationContext();
        com.velbevik.dao.model.container.travel.Trip trip = com.velbevik.dao.model.container.travel.Trip.TRANSPORT;
        TripDatabase db = TripDatabase.getInstance(appContext);
        // Returns the script of the transport's page, which onPostExecute casts to String for the dialog.
        return CursorQuery.buildTitle(TripHelpers.queryTripItemJson(index, trip, db), appContext);
      }
      // Every mode other than 0 takes this branch; only the two constructors set mode, to 0 or 1.
      default: {
        BaseActivity activity = this.activity;
        Context appContext = activity.getApplicationContext();
        String databasePath = this.code;
        AppConfig.applyGuide(appContext, databasePath);

        TripDatabase tripDb = TripDatabase.getInstance(appContext);
        // Passes -1 for the three trip values and true for the flag. The other tasks here pass
        // their stored ids and false.
        GuideQueries.setMainTripInTransaction(databasePath, -1, -1, -1, true, tripDb);
        AppSettings.getInstance(appContext).reload(appContext);

        NetworkRetryListener listener = new NetworkRetryListener(activity);
        return GuideUtilsKt.buildDownloadState(code, false, -1, index, false,
            false, false, true, false, false, listener, appContext);
      }
    }
  }

  @Override
  public final void onPostExecute(Object value) {
    switch (mode) {
      case 0: {
        String log = (String) value;
        FragmentActivity activity = this.activity;
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
          String code = this.code;
          FragmentManager fm = activity.getSupportFragmentManager();
          WebDialogFragment.showWithTitleIfValid(index, true, code, log, fm);
        }
        break;
      }
      default: {
        PoiFilter pois = (PoiFilter) value;
        BaseActivity activity = this.activity;
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && pois != null) {
          Context appContext = activity.getApplicationContext();
          // Editorial content opens the explorer map, and separately a usable filter starts the
          // download worker for its city; both can happen.
          if(pois.hasEditorial){
            NavigationHelper.openExplorerMapMode(activity);
          }
          if (PoiFilter.isUsable(pois)){
            GuideUtilsKt.startDownloadWorker(-1, appContext, pois.cityName, false);
          }
        }
      }
    }
  }
}
