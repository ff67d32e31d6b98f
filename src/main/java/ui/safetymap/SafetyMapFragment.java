/*
 * Google Maps screen that plots safety scores for the map's current area. loadPoiData queries
 * score rows, builds one labelled marker per valid coordinate and fills poiCache with a GeoPoint
 * per row, keyed by _id; onResultData adds the markers. Marker taps and poi selections look up the
 * cached GeoPoint by the first snippet part and bind it into the balloon. updateMapPadding then
 * pads the map so the balloon and the score panel do not cover it.
 */
package ui.safetymap;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.t_2;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.dialog.ClickActionHandler;
import app.cosmos.util.AppUtils2;
import app.guide.utils.GuideUtilsKt;
import app.marker.MarkerInfo;
import app.map.ui.MapViewUtils;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.poi3.GeoPoint;
import app.poi3.PointOfInterest;
import app.itinerary.job.GoogleMapPoiFragment;
import app.guide.store.TripDatabase;
import app.tasks.SqlBuilder;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;
import app.util2.FontCache;

import java.util.ArrayList;
import java.util.HashMap;

public class SafetyMapFragment
        extends GoogleMapPoiFragment<ArrayList<MarkerOptions>> {

    /**
     * Inner balloon content view, found in initMapView and cleared in onDestroy; scores are bound
     * into it, while balloonView is the view that gets shown.
     */
    public View balloonView2;

    @Override
    public final boolean usesClustering() {
        return false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        balloonView2 = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_google_travel_safety;
    }

    @Override
    public final Object loadPoiData() {
        // Returns null without touching poiCache when the fragment is unavailable.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return null;
        }

        // The cache is rebuilt on every load, so ids left over from a previous area are no longer
        // found.
        poiCache.clear();
        ArrayList<MarkerOptions> result = new ArrayList<>();
        Context context = getContext();
        TripDatabase database = getDatabase();

        // The cursor closes automatically. Any exception while querying or reading rows is
        // swallowed, keeping the markers and cache entries built so far.
        try (Cursor cursor = AppUtils2.queryScoresForArea(((GoogleMtripMap) mapView).database, database)) {
            if (cursor != null) {
                // Rewinding to -1 makes the first moveToNext land on row 0, even if the cursor had
                // already been moved.
                cursor.moveToPosition(-1);
            }

            HashMap fontCache = FontCache.cache;
            Typeface typeface = Typeface.DEFAULT;
            while (cursor != null && cursor.moveToNext()) {

                double latitude = d_2.getDouble("ZSS_ZLATITUDE", cursor);
                double longitude = d_2.getDouble("ZSS_ZLONGITUDE", cursor);
                // Rows with invalid coordinates get neither a marker nor a cache entry.
                if (!TripHelpers.isValidCoordinate(latitude, longitude)) continue;

                // get the score and id
                int score = d_2.getInt("ZSS_ZSCORE", cursor);
                String id = d_2.getString("_id", cursor);
                // Overall rows get the big marker and all others the small one; both show the
                // formatted score in its score color. The snippet order id,score,color is parsed
                // back by onMarkerClick and MarkerInfoWindowAdapter, so it must not change.
                String zdistrict = d_2.getString("ZSS_ZDISTRICT", cursor);

                // create the marker options
                result.add(new MarkerOptions ().position (new LatLng(latitude, longitude)).
                        icon("Overall".equalsIgnoreCase(zdistrict) ?
                                BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(MapViewUtils.createBigMarkerBitmapTyped(MapViewUtils.scoreToColor(score),
                                        AppUtils.formatArabicNumber(score, context), typeface, context))) :
                                BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(MapViewUtils.scoreToColor(score),
                                        AppUtils.formatArabicNumber(score, context), typeface, context)))).
                                snippet(id + "," + AppUtils.formatArabicNumber(score, context) + "," + MapViewUtils.scoreToColor(score)). anchor (0.5f, 0.5f));

                // Cached under the same _id that leads the snippet, so a tapped marker maps back
                // to this row's GeoPoint. A repeated _id keeps the later row.
                poiCache.put(id, createPlaceItem(cursor, latitude, longitude, context));
            }
        }
        catch (Exception unused) {}

        addPoiMarkers(result, database);
        return result;
    }

    /**
     * Builds a balloon GeoPoint from the cursor's current row, using coordinates the caller has
     * already validated. Null text columns become empty strings. The address depends on the
     * district: Overall rows use province and country, while other rows add the city and wrap the
     * result in Neighborhood_in_STRING. SafetyMapSkFragment also calls this.
     */
    public static GeoPoint createPlaceItem(Cursor cursor, double latitude, double longitude, Context context) {

        GeoPoint geoPoint = new GeoPoint(latitude, longitude);
        geoPoint.databaseId = d_2.getInt("ROW_ID", cursor);

        // name and count both come from ZSS_ZSCORE, once as text and once as an int.
        String name = d_2.I("ZSS_ZSCORE", cursor);
        String address = "";
        name = AppUtils.nonNullOr(name, "");
        geoPoint.name = name;
        geoPoint.count = d_2.getInt("ZSS_ZSCORE", cursor);

        // name is reused as a scratch variable for each nullable text column that follows.
        name = d_2.I("ZBALOON_DATA", cursor);
        name = AppUtils.nonNullOr(name, "");
        geoPoint.title = name;

        name = d_2.I("ZSS_COMPOSITE_TITLE", cursor);
        name = AppUtils.nonNullOr(name, "");
        geoPoint.subtitle = name;

        String zprovince = d_2.I("ZSS_ZPROVINCE", cursor);
        zprovince = AppUtils.nonNullOr(zprovince, "");

        String zcity = d_2.I("ZSS_ZCITY", cursor);
        zcity = AppUtils.nonNullOr(zcity, "");

        String zcountry = d_2.I("ZSS_ZCOUNTRY", cursor);
        zcountry = AppUtils.nonNullOr(zcountry, "");

        // drop the province when it repeats the city
        if (!AppUtils.isBlank(zcity) && zcity.equalsIgnoreCase(zprovince)) zprovince = "";

        String zdistrict = d_2.I("ZSS_ZDISTRICT", cursor);
        zdistrict = AppUtils.nonNullOr(zdistrict, "");
        // Overall rows never use the city. With both province and country present, a helper
        // combines them; with only one, that one becomes the address; with neither, the address
        // stays unset.
        if ("Overall".equalsIgnoreCase(zdistrict)) {
            if (!AppUtils.isBlank(zprovince) && !AppUtils.isBlank(zcountry)) {
                geoPoint.address = com.google.android.gms.internal.firebase_auth_api.a_2.o(zprovince, ", ", zcountry);
            }
            else if (!AppUtils.isBlank(zprovince)) geoPoint.address = zprovince;
            else if (!AppUtils.isBlank(zcountry)) geoPoint.address = zcountry;
        }
        else {
            // Non-Overall rows put a city section, empty when the city is blank, ahead of province
            // and country, or province alone, or country alone, in that order of preference.
            if (!AppUtils.isBlank(zprovince) && !AppUtils.isBlank(zcountry)) {
                StringBuilder builder = new StringBuilder();
                String section = AppUtils.isBlank(zcity) ? "" : SqlBuilder.joinWith(zcity, ", ");
                address = com.google.android.gms.internal.firebase_auth_api.a_2.s(builder, section, zprovince, ", ", zcountry);
            }
            else if (!AppUtils.isBlank(zprovince)) {
                StringBuilder builder = new StringBuilder();
                String section = AppUtils.isBlank(zcity) ? "" : SqlBuilder.joinWith(zcity, ", ");
                address = SqlBuilder.appendTo(builder, section, zprovince);
            }
            else if (!AppUtils.isBlank(zcountry)) {
                StringBuilder builder = new StringBuilder();
                String section = AppUtils.isBlank(zcity) ? "" : SqlBuilder.joinWith(zcity, ", ");
                address = SqlBuilder.appendTo(builder, section, zcountry);
            }
            // Only a non-blank result is formatted into Neighborhood_in_STRING; otherwise the
            // address stays unset.
            if (!AppUtils.isBlank(address)) {
                geoPoint.address = context.getString(R.string.Neighborhood_in_STRING, address);
            }
        }

        // The composite score is read as text and parsed, with 0 passed as the fallback.
        geoPoint.index = AppUtils.parseIntOr(0, d_2.getString("ZSS_ZCOMPOSITESCORE", cursor));
        return geoPoint;
    }

    @Override
    public final void onResultData(ArrayList<MarkerOptions> data, boolean saveCameraFals) {
        ArrayList<MarkerOptions> markers = (ArrayList<MarkerOptions>) data;
        // A null load result, as loadPoiData returns for an unavailable fragment, adds nothing.
        if (markers == null) return;

        MarkerMapUtils.addMarkers((GoogleMtripMap) mapView, markers);
    }

    @Override
    public final void initMapView(View root) {
        super.initMapView(root);
        // Looked up from the fragment root after the base class has set up the map.
        balloonView2 = getView().findViewById(R.id.balloonMainLayout);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {

        String snippet = marker.getSnippet();
        // Blank snippets and ids missing from poiCache are consumed without showing anything.
        // Returning true in every case stops the map's default marker-click handling.
        if (AppUtils.isBlank(snippet)) return true;

        String [] markerParts = snippet.split(",");
        GeoPoint poi = (GeoPoint) poiCache.get(markerParts[0]);
        if (poi == null) return true;
        marker.showInfoWindow();

        if (balloonView != null) {
            MapViewUtils.bindCompositeScores(poi, balloonView2);
            AppUtils.showViewAnimated(balloonView);
            updateMapPadding(); // recompute padding
        }
        return true;
    }

    /**
     * Left padding is the right edge of compositeScoreLL and bottom padding comes from
     * computeBottomPadding. While the balloon is still unmeasured, a global layout listener is
     * registered instead of setting padding.
     */
    public final void updateMapPadding() {
        if (balloonView.getMeasuredHeight() == 0) {
            // Layout hasn't been done yet
            balloonView.getViewTreeObserver().addOnGlobalLayoutListener(new t_2(this, 6));
        } else {
            ((GoogleMtripMap) mapView).googleMap.setPadding(getView().findViewById(R.id.compositeScoreLL).getRight(), 0, 0, computeBottomPadding());
        }
    }

    @Override
    public final boolean onPoiSelected2(MarkerInfo poiInfo) {
        // Mirrors onMarkerClick for a selected MarkerInfo, using the first snippet part as the
        // poiCache key; it always returns true.
        if (poiInfo != null) {
            String id = poiInfo.snippet;
            if (!AppUtils.isBlank(id) && balloonView != null && (poiCache != null && !poiCache.isEmpty())) {
                GeoPoint item = (GeoPoint) poiCache.get(id.split(",")[0]);
                if (balloonView != null && item != null) {
                    MapViewUtils.bindCompositeScores(item, balloonView2);
                    AppUtils.showViewAnimated(balloonView);
                    updateMapPadding();   // recompute padding
                }
            }
        }
        return true;
    }

    public final int computeBottomPadding() {
        // 80dp plus 30px
        int basePaddingPx = (int) AppUtils.dpToPx(80, getResources().getDisplayMetrics()) + 30;

        // balloon height below the top of its realTopLL row
        if (balloonView2 != null) {
            int balloonHeight = balloonView2.getMeasuredHeight();
            int extra = balloonView2.findViewById(R.id.realTopLL).getTop();
            // At density 2.0, 80dp is 160px, so the base is 190px. A 400px balloon whose realTopLL
            // starts 50px down gives max(190, 350) = 350.
            return Math.max(basePaddingPx, balloonHeight - extra);
        }

        // Without a balloon view, only the base value is used.
        return basePaddingPx;
    }

    @Override
    public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        // A new adapter per call, each caching its own info view.
        return new MarkerInfoWindowAdapter(this);
    }

    @Override
    public final Bitmap createIconBitmap(int selectColor, int markerColor, String labelText) {
        return PoiMapFragment.bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(markerColor, labelText, null, getContext()));
    }

    @Override
    public final boolean isRouteMode() {
        return true;
    }

    @Override
    public final void bindBalloon(PointOfInterest poiInfo) {
        // Only GeoPoint items are bound, and a tap on the shown balloon goes to a
        // ClickActionHandler for this fragment.
        if (balloonView != null && poiInfo instanceof GeoPoint) {
            MapViewUtils.bindPoiPhoto((GeoPoint) poiInfo, FontCache.getSubjectsFont(getContext()), balloonView2);
            balloonView.setOnClickListener(new ClickActionHandler(this, 28));
            AppUtils.showViewAnimated(balloonView);
            updateMapPadding();  // recompute padding
        }
    }

    @Override
    public final String getScreenName() {
        // Distinguishes this Google map from the SK variant, which reports Map-Safety-SK.
        return "Map-Safety-G";
    }
}
