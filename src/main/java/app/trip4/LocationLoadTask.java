/*
 * Decides, for a map position, whether to show a map dialog or load the guide that covers it.
 * doInBackground finds the package for the coordinates and sets its selected flag when the package
 * has no label or is not installed. onPostExecute shows MapPositionDialog in that case. Otherwise
 * it starts ActivityLoadTask in guide download mode with the package's label and position.
 */
package app.trip4;

import app.ui.BaseTask;

import android.content.Context;

import com.velbevik.view.BaseActivity;
import com.zentatec.ngx.SKFileManager;

import app.util2.AppUtils;
import app.util2.GeoUtils;

import app.journal5.ItemState;
import app.time.TimeUtils;
import map.MapPositionDialog;
import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;

public final class LocationLoadTask extends BaseTask {
  public final BaseActivity activity;
  public final double latitude, longitude;

  public LocationLoadTask(BaseActivity activity, double latitude, double longitude) {
    this.activity = activity;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public final Object doInBackground() {
    BaseActivity activity = this.activity;
    Context appContext = activity.getApplicationContext();
    TripDatabase tripDb = TripDatabase.getInstance(appContext);
    ItemState packageData = TimeUtils.findPackage(latitude, longitude, tripDb);
    // selected is reused as a flag meaning no usable package; a blank label sets it without
    // checking the maps folder.
    packageData.selected = AppUtils.isBlank(packageData.label);
    if (!packageData.selected) {
      // A map package is missing when it isn't installed in the maps folder
      packageData.selected = !SKFileManager.hasPackage(TimeUtils.getPackageCode(packageData.label, tripDb),
          GeoUtils.getMapsPackagePath(appContext));
    }
    return packageData;
  }

  @Override
  public final void onPostExecute(Object value) {
    ItemState data = (ItemState)value;
    BaseActivity activity = this.activity;
    if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && data != null) {
      if (data.selected) {
        MapPositionDialog.showMapDialog(latitude, longitude, "", false, false, null, activity.getSupportFragmentManager());
      } else {
        int index = data.position;
        String code = data.label;
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
          // The (activity, String, int) overload sets ActivityLoadTask's mode 1.
          AppExecutors.runDisk(new ActivityLoadTask(activity, code, index));
        }
      }
    }
  }
}
