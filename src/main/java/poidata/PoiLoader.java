package poidata;

import android.database.Cursor;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;

import app.guide.store.TripDatabase;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.map.ui.MapViewUtils;
import app.poi3.Poi;
import app.util2.AppUtils;
import geo.GeoPoint;

/**
 * Loads the markers of a subject's points of interest for the Google map screens.
 */
public class PoiLoader {

    /**
     * Adds one marker per active point of the subject to markers (the check-in list's query). With
     * nearLocation and a location, the points come nearest first. A failure keeps the markers
     * added so far.
     */
    public static void loadMarkers(int subjectId, ArrayList markers, boolean nearLocation, Location location,
                                   TripDatabase db) {
        GeoPoint point = nearLocation && location != null ? new GeoPoint(location) : null;
        try (Cursor cursor = Poi.querySubjectPois(subjectId, null, point, db)) {
            while (cursor != null && cursor.moveToNext()) {
                int color = AppUtils.parseColorOr(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor));
                String symbol = AppUtils.orDefault(com.bumptech.glide.d_2.getString("ZSYMBOL", cursor), "");
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(
                        MapViewUtils.createSmallMarkerBitmap(color, symbol, null, db.appContext)));
                markers.add(MarkerMapUtils.markerFromCursor(cursor, icon));
            }
        } catch (Exception ignored) {
        }
    }
}
