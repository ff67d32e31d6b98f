package app.trip4;

import android.content.Intent;
import android.database.Cursor;

import com.velbevik.view.poi.BrowseResultPoiGeofenceActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.ui.BaseTask;

/**
 * Opens the POI of a chosen stop: off the main thread the bundle of the POI screen is built from
 * the POI's subject, then the POI screen opens with it (as a geofence notification opens one POI).
 */
public final class BundleBuilder extends BaseTask {
    public final String sku;
    public final int poiId;
    public final TripEntryActivity activity;
    public final int type;

    public BundleBuilder(String sku, int poiId, TripEntryActivity activity, int type) {
        this.sku = sku;
        this.poiId = poiId;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final Object doInBackground() {
        Intent intent = new Intent(activity, BrowseResultPoiGeofenceActivity.class);
        intent.putExtra("KEY_MODE", 399);
        try (Cursor cursor = TripDatabase.getInstance(activity.getApplicationContext()).rawQuery2(
                "SELECT ZSUBJECT.ZIDMTRIP, ZSUBJECT.ZTYPE, ZPOI.Z_PK FROM ZPOI LEFT JOIN ZSUBJECT ON ZSUBJECT.ZIDMTRIP = ZPOI.ZSUBJECT WHERE ZPOI.ZIDMTRIP = ? LIMIT 1",
                new String[]{String.valueOf(poiId)})) {
            if (cursor == null || !cursor.moveToFirst()) {
                // A POI that is not on the device has no screen to open.
                return null;
            }
            // The page reads the POI's row key, as the geofence notification passes it.
            intent.putExtra("_id", cursor.getInt(2));
            intent.putExtra("ZSUBJECT_ZIDMTRIP", cursor.getInt(0));
            intent.putExtra("ZSUBJECT_ZTYPE", cursor.getString(1));
        }
        return intent;
    }

    @Override
    public final void onPostExecute(Object value) {
        if (value == null || GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }
        NavigationHelper.launchIntent(activity, (Intent) value, false);
    }
}
