/*
 * Safety-score map drawn on the SK map surface instead of Google Maps. loadPoiData reads the same
 * score rows as SafetyMapFragment, turns each valid row into a text annotation and caches a
 * GeoPoint from createPlaceItem under the row's ROW_ID. onResultData clears the surface and queues
 * a DelayedTask carrying the list. Selecting an annotation looks up its id in itemsById and fills
 * the balloon.
 */
package ui.safetymap;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;

import app.cosmos.util.AppUtils2;
import app.guide.utils.GuideUtilsKt;
import app.map.ui.MapViewUtils;
import app.poi3.GeoPoint;
import app.poi3.SelectableAnnotation;
import itinerary.FilterMapFragment;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;
import app.util2.FontCache;

import threading.DelayedTask;

import java.util.ArrayList;
import java.util.HashMap;

public class SafetyMapSkFragment
        extends FilterMapFragment {

    /**
     * Keyed by ROW_ID, the same id given to buildTextMarker, so onAnnotationSelected can find each
     * item; it is set to null in onDestroy.
     */
    public HashMap itemsById = new HashMap<>();

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_sk_travel_safety;
    }

    @Override
    public final void onMapRegionChangeEnded(SKCoordinateRegion region) {}

    @Override
    public final ArrayList loadPoiData() {
        ArrayList result = new ArrayList<>();
        // Unlike the Google variant there is no availability check. Exceptions are swallowed and
        // the list built so far is returned.
        try (Cursor cursor = AppUtils2.queryScoresForArea(((SKMapSurfaceViewIMap) mapView).getMapDef(), getDatabase())) {
            Context context = getContext();
            // Cleared inside the try, so a query that throws before this line leaves the previous
            // cache in place.
            itemsById.clear();

            if (cursor != null) {
                cursor.moveToPosition(-1);
            }

            HashMap fontCache = FontCache.cache;
            Typeface typeface = Typeface.DEFAULT;
            while (cursor != null && cursor.moveToNext()) {

                double latitude = d_2.getDouble("ZSS_ZLATITUDE", cursor);
                double longitude = d_2.getDouble("ZSS_ZLONGITUDE", cursor);
                if (!TripHelpers.isValidCoordinate(latitude, longitude)) continue;

                // get the score and id
                int score = d_2.getInt("ZSS_ZSCORE", cursor);
                d_2.getString("_id", cursor);
                // Overall rows get the large text marker; the label is the score formatted with %d
                // through formatLocalized.
                String zdistrict = d_2.getString("ZSS_ZDISTRICT", cursor);

                // create the annotation
                result.add(AppUtils.buildTextMarker (d_2.getInt("ROW_ID", cursor), latitude, longitude,
                        "Overall".equalsIgnoreCase(zdistrict), MapViewUtils.scoreToColor(score),
                        AppUtils.formatLocalized(context, "%d", new Object[]{score}), context));

                itemsById.put (d_2.getInt("ROW_ID", cursor), SafetyMapFragment.createPlaceItem(cursor, latitude, longitude, context));
            }
        }
        catch (Exception unused) {}
        return result;
    }

    @Override
    public final void onLoadError() {}

    @Override
    public final void onResultData(ArrayList result, boolean saveCameraFals) {
        // Skips when the fragment is unavailable. Otherwise all items are cleared and the new list
        // is handed to a DelayedTask queued on the map surface, before updates start.
        if (GuideUtilsKt.isFragmentUnavailable(this)) return;

        // clear existing markers from the view
        ((SKMapSurfaceViewIMap) mapView).clearAllItemsMap(false);
        ((SKMapSurfaceViewIMap) mapView).queueEvent(new DelayedTask(this, result, 4));

        startUpdates();
    }

    @Override
    public final void onAnnotationSelected(SKAnnotation annotation) {
        // An annotation already marked selected is ignored, so tapping it again does not rebind
        // the balloon.
        if (annotation instanceof SelectableAnnotation && ((SelectableAnnotation) annotation).selected) return;

        if (balloonLayout != null && annotation != null && itemsById != null && !itemsById.isEmpty()) {

            GeoPoint item = (GeoPoint) itemsById.get(annotation.annotationId);
            if (item != null) {
                showPoiAnnotation(item);
                MapViewUtils.bindCompositeScores(item, balloonLayout);
                AppUtils.showViewAnimated(balloonLayout);
            }
        }
    }

    @Override
    public final String getScreenName() {
        return "Map-Safety-SK";
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // itemsById is set to null after clearing, which is why onAnnotationSelected checks it for
        // null.
        if (itemsById != null) {
            itemsById.clear();
            itemsById = null;
        }
    }
}
