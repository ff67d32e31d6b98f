package jobs;

import android.content.Context;

import app.locale.UserPrefs;
import app.ui.BaseTask;

import geo.GeoPoint;
import geo.MapPosition;

import utils.AppUtils;

/**
 * Stores a map screen's centre and zoom under the keys that PoiFragment.loadMapState reads: one set
 * per screen class and main destination. Nothing is stored without a main destination id.
 */
public final class SavePositionJob extends BaseTask {

    public final Context context;
    public final Class screenClass;
    public final GeoPoint center;
    public final MapPosition position;

    public SavePositionJob(Context context, Class screenClass, GeoPoint center, MapPosition position) {
        this.context = context;
        this.screenClass = screenClass;
        this.center = center;
        this.position = position;
    }

    @Override
    public Object doInBackground() {
        String sku = AppUtils.getMainDestinationId(context);
        if (AppUtils.isBlank(sku)) {
            return null;
        }
        BaseTask prefs = UserPrefs.getInstance(context);
        prefs.putFloat(AppUtils.latitudeKey(screenClass, sku), (float) center.latitude);
        prefs.putFloat(AppUtils.longitudeKey(screenClass, sku), (float) center.longitude);
        prefs.putInt(position.zoomLevel, AppUtils.zoomLevelKey(screenClass, sku));
        return null;
    }
}
