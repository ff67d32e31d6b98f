/*
 * Shows safety scores for the current map area as colored, numbered markers on a Google map,
 * together with one point of interest taken from the fragment arguments. onLoadError reads the
 * score row id, that score's coordinate and the poi. loadPoiData then queries the scores and
 * builds one marker and one cached GeoPoint per valid row, both keyed by the row's _id, and
 * returns them in a MarkerBundle. onResultData draws them and, on the first result only, places
 * the camera and opens the selected score. Marker snippets start with that _id, so onMarkerClick
 * and onPoiSelected2 can find the cached GeoPoint, bind it into the balloon and let
 * updateMapPadding move the map clear of it.
 */
package app.map3;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.view.View;

import androidx.appcompat.widget.t_2;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;
import com.zentatec.ngx.SKCoordinate;

import app.util2.DeviceInfo;
import app.util2.FontCache;
import app.util2.AppUtils;

import app.cosmos.util.AppUtils2;

import app.guide.store.TripDatabase;

import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;

import app.map.ui.MapViewUtils;

import app.travel.helpers.TripHelpers;

import app.dialog.ClickActionHandler;

import app.marker.MarkerInfo;

import app.poi3.GeoPoint;
import app.poi3.Poi;
import app.poi3.PointOfInterest;

import app.geo.CityBounds;

import app.itinerary.job.GoogleMapPoiFragment;

import app.ui.FragmentUtils;

import java.util.ArrayList;

public class SafetyPoiGoogleMapFragment extends GoogleMapPoiFragment<MarkerBundle> {
    /**
     * Location of the selected safety score, filled by onLoadError; together with poi it decides
     * whether the camera frames both points or the whole area.
     */
    public SKCoordinate coordinate;
    public Poi poi;
    /**
     * ROW_ID of the score to open first. It is -10 when the argument is missing and -1 once
     * onResultData has opened it, so later loads draw every score as a small marker unless a row's
     * id matches.
     */
    public int safetyScoreId;

    /**
     * Builds the balloon data for the cursor's current row, so the cursor must already sit on a
     * row; missing text columns become empty strings. For example, city Lyon, province Rhône,
     * country France and a non-Overall district give "Lyon, Rhône, France" wrapped in the
     * Neighborhood_in_STRING resource. An Overall district gives "Rhône, France" and never shows
     * the city.
     */
    public static GeoPoint createPoiInfo(Cursor cursor, double latitude, double longitude, Context context) {
        GeoPoint poiPoint = new GeoPoint(latitude, longitude);
        poiPoint.name = AppUtils.nonNullOr(d_2.I("ZSS_ZSCORE", cursor), "");
        poiPoint.count = d_2.getInt("ZSS_ZSCORE", cursor);

        poiPoint.title = AppUtils.nonNullOr(d_2.I("ZBALOON_DATA", cursor), "");
        poiPoint.subtitle = AppUtils.nonNullOr(d_2.I("ZSS_COMPOSITE_TITLE", cursor), "");

        String PROVINCE_name = AppUtils.nonNullOr(d_2.I("ZSS_ZPROVINCE", cursor), "");
        String CITY_name = AppUtils.nonNullOr(d_2.I("ZSS_ZCITY", cursor), "");
        String COUNTRY_name = AppUtils.nonNullOr(d_2.I("ZSS_ZCOUNTRY", cursor), "");

        // the province is left out when it only repeats the city
        if (!AppUtils.isBlank(CITY_name) && CITY_name.equalsIgnoreCase(PROVINCE_name)) {
            // For example, city Paris with province PARIS clears the province, so a neighborhood
            // address becomes "Paris, France".
            PROVINCE_name = "";
        }

        String DISTRICT_TYPE = AppUtils.nonNullOr(d_2.I("ZSS_ZDISTRICT", cursor), "");
        boolean isCity = "Overall".equalsIgnoreCase(DISTRICT_TYPE);

        // an "Overall" district stands for the whole area, any other one is shown as a neighborhood
        if (isCity) {
            if (!AppUtils.isBlank(PROVINCE_name) && !AppUtils.isBlank(COUNTRY_name)) {
                String province_and_country = PROVINCE_name + ", " + COUNTRY_name;
                poiPoint.address = province_and_country;

            } else if (!AppUtils.isBlank(PROVINCE_name)) {
                poiPoint.address = PROVINCE_name;
            } else if (!AppUtils.isBlank(COUNTRY_name)) {
                poiPoint.address = COUNTRY_name;
            }
        } else {
            // Each branch puts the city, when present, in front of whichever of province and
            // country is available; when only the city is known the text stays empty and no
            // address is set.
            String city_state_country = "";
            if (!AppUtils.isBlank(PROVINCE_name) && !AppUtils.isBlank(COUNTRY_name)) {
                String city_state_country_1 = (!AppUtils.isBlank(CITY_name)) ? (CITY_name + ", ") : "";
                city_state_country = city_state_country_1 + PROVINCE_name + ", " + COUNTRY_name;
            } else if (!AppUtils.isBlank(PROVINCE_name)) {
                String city_state_country_1 = (!AppUtils.isBlank(CITY_name)) ? (CITY_name + ", ") : "";
                city_state_country = city_state_country_1 + PROVINCE_name;
            } else if (!AppUtils.isBlank(COUNTRY_name)) {
                String city_state_country_1 = (!AppUtils.isBlank(CITY_name)) ? (CITY_name + ", ") : "";
                city_state_country = city_state_country_1 + COUNTRY_name;
            }
            if (!AppUtils.isBlank(city_state_country)) {
                city_state_country = context.getString(R.string.Neighborhood_in_STRING, city_state_country);
                poiPoint.address = city_state_country;
            }
        }

        // The composite score is read as a string and parsed, with 0 passed as the fallback for
        // index.
        String compositeScoreStr = d_2.getString("ZSS_ZCOMPOSITESCORE", cursor);
        poiPoint.index = AppUtils.parseIntOr(0, compositeScoreStr);
        return poiPoint;
    }


    @Override
    public final Object loadPoiData() {
        // Returns null when the fragment is unavailable; onResultData does nothing with a null
        // bundle.
        if (FragmentUtils.isFragmentUnavailable(this)) return null;

        // The cache is rebuilt on every load, so it only holds rows of the current query.
        poiCache.clear();
        MarkerOptions selectedScoreMarker = null;
        ArrayList<MarkerOptions> markers = new ArrayList<>();

        Context context = getContext();
        TripDatabase tripDatabase = getTripDatabase();

        try {
            // Scores are limited to the map's current area definition; the finally block closes
            // the cursor even if building a marker throws.
            Cursor cursor = AppUtils2.queryScoresForArea(((GoogleMtripMap) mapView).mapDef, tripDatabase);

            try {
                if (cursor != null)
                    cursor.moveToPosition(-1);

                Typeface defaultFont = Typeface.DEFAULT;
                // Rows whose coordinates fail the validity check are skipped and get neither a
                // marker nor a cache entry.
                while (cursor != null && cursor.moveToNext()) {
                    double latitude = d_2.getDouble("ZSS_ZLATITUDE", cursor);
                    double longitude = d_2.getDouble("ZSS_ZLONGITUDE", cursor);
                    if (!TripHelpers.isValidCoordinate(latitude, longitude))
                        continue;

                    int score = d_2.getInt("ZSS_ZSCORE", cursor);
                    String pk_id = d_2.getString("_id", cursor);
                    d_2.getString("ZSS_ZDISTRICT", cursor);
                    int safetyScoreRowId = d_2.getInt("ROW_ID", cursor);
                    final MarkerOptions scoreMarker = new MarkerOptions().position(new LatLng(latitude, longitude));
                    Bitmap markerIcon;
                    // The selected row gets the big marker bitmap and every other row the small
                    // one; both use the score's color and the localized score text.
                    if (safetyScoreId == safetyScoreRowId) {
                        int iconColor = MapViewUtils.scoreToColor(score);
                        markerIcon = PoiMapFragment.bitmapFromDrawable(MapViewUtils.createBigMarkerBitmapTyped(iconColor, AppUtils.formatArabicNumber(score, context), defaultFont, context));
                    } else {
                        int iconColor = MapViewUtils.scoreToColor(score);
                        markerIcon = PoiMapFragment.bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(iconColor, AppUtils.formatArabicNumber(score, context), defaultFont, context));
                    }
                    // The snippet joins _id, formatted score and color with commas, and the click
                    // handlers use its first field as the cache key. The 0.5, 0.5 anchor centers
                    // the bitmap on the coordinate.
                    scoreMarker.icon(BitmapDescriptorFactory.fromBitmap(markerIcon)).
                            snippet(pk_id + "," + AppUtils.formatArabicNumber(score, context) + "," + MapViewUtils.scoreToColor(score)).
                            anchor(0.5f, 0.5f);

                    // the selected score is added later on its own so that it can be clicked
                    if (safetyScoreRowId != safetyScoreId) {
                        markers.add(scoreMarker);
                    }
                    else {
                        selectedScoreMarker = scoreMarker;
                    }

                    // createPoiInfo reads the same cursor row, so it must run before moveToNext
                    // advances the cursor.
                    poiCache.put(pk_id, createPoiInfo(cursor, latitude, longitude, context));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            // a failed query keeps the markers collected so far
        }

        // The poi marker is added after the query, so it is shown even when the query fails or
        // returns no rows.
        if (poi != null) {
            markers.add(poi.toMarkerOptions(getMarkerIcon(poi.subjectId, poi.mainColor, poi.symbol), false));
        }
        addPoiMarkers(markers, tripDatabase);
        // The selected score marker stays out of the list and is returned separately, so
        // onResultData can add it itself and get back the Marker it needs to open.
        return new MarkerBundle(markers, selectedScoreMarker);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.map_view_google_travel_safety_poi;
    }

    @Override
    public final void onLoadError() {
        // Both ids default to -10 when absent, and the score id is also used to look up the
        // score's coordinate.
        BaseBundle extras = getArguments();
        if (extras != null) {
            safetyScoreId = extras.getInt("ID_SAFETY_SCORE", -10);
            coordinate = AppUtils2.findSafetyCoordinate(safetyScoreId, getTripDatabase());
            int poiId = extras.getInt("ID_POI_KEY", -10);
            poi = Poi.loadPoi(poiId, getTripDatabase());
        }
    }

    @Override
    public final boolean usesClustering() {
        return false;
    }

    public boolean firstLoad = true; // true until the first result has been shown

    @Override
    public final void onResultData(MarkerBundle resultData, boolean extending) {
        MarkerBundle markerBundle = (MarkerBundle) resultData;
        if (markerBundle != null) {
            // Listed markers are drawn on every result; the camera move and the selected marker
            // below happen only for the first one.
            MarkerMapUtils.addMarkers((GoogleMtripMap)mapView, markerBundle.markers);
            if (firstLoad) {
                firstLoad = false;
                if (poi != null && coordinate != null) {
                    // With both the poi and the score coordinate known, the camera frames the two.
                    // Otherwise it fits the map's area, and when no area is defined the method
                    // returns before the selected score marker is added.
                    moveCameraToBounds();
                } else {
                    CityBounds bounds = ((GoogleMtripMap) mapView).mapDef;
                    if (bounds == null) return;
                    MarkerMapUtils.moveCamera(false, false, bounds.toLatLngBounds(), -1.0f,(GoogleMtripMap)mapView);
                }
                MarkerOptions selectedScoreMarkerOpts = markerBundle.options;
                if (selectedScoreMarkerOpts != null) {
                    // Adding the marker here returns the Marker object. Calling onMarkerClick on
                    // it opens its info window and balloon as a tap would.
                    Marker selectedScoreMarker = ((GoogleMtripMap)mapView).map.addMarker(selectedScoreMarkerOpts);
                    onMarkerClick(selectedScoreMarker);
                    // Resetting the id makes later loads put this row into the ordinary marker
                    // list instead of returning it separately.
                    safetyScoreId = -1;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // With poi and coordinate gone, any later onMapStateChanged call takes the default branch.
        poi = null;
        coordinate = null;
    }

    @Override
    public final String getScreenName() {
        return "Map-Safety-POI-G";
    }

    @Override
    public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        return new MarkerInfoWindowAdapter(this);
    }

    @Override
    public final Bitmap createIconBitmap(int id_subject, int mainColor, String symbol) {
        // id_subject is not used; the big marker is built from the color and symbol alone.
        return PoiMapFragment.bitmapFromDrawable(MapViewUtils.createBigMarkerBitmap(getContext(), mainColor, symbol));
    }


    @Override
    public final boolean isRouteMode() {
        return false;
    }

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Only markers with a snippet are handled. Returning true in every case marks the click as
        // consumed, which in the Google Maps API suppresses the default camera move and info
        // window; that is why showInfoWindow is called explicitly.
        String snippet = marker.getSnippet();
        if (AppUtils.isBlank(snippet)) return true;
        String[] arr = snippet.split(",");
        String detail_data = arr[0];
        GeoPoint mPoi = (GeoPoint) poiCache.get(detail_data);
        if (mPoi != null) {
            marker.showInfoWindow();
            if (balloonView != null) {
                MapViewUtils.bindCompositeScores(mPoi, getView());
                AppUtils.showViewAnimated(balloonView);
                updateMapPadding();
            }
        }
        return true;
    }

    @Override
    public final boolean onPoiSelected2(MarkerInfo info) {
        if (info != null) {
            String descriptor = info.snippet;
            if (AppUtils.isBlank(descriptor)) {
                return true;
            }

            // The balloon is updated only when the cache holds data. The poi's own marker is
            // recognized by comparing its primary key with the first snippet field, and it is left
            // alone.
            if (balloonView != null && poiCache != null && !poiCache.isEmpty()) {
                String detailData = descriptor.split(",")[0];
                if (poi != null && poi.primaryKey == AppUtils.parseIntObject(detailData)) {
                    return true;
                }
                GeoPoint mPoi = (GeoPoint) poiCache.get(detailData);
                if (balloonView != null && mPoi != null) {
                    MapViewUtils.bindCompositeScores(mPoi, getView());
                    AppUtils.showViewAnimated(balloonView);
                    updateMapPadding();
                }
            }
        }
        return true;
    }


    @Override
    public final void onMapStateChanged(int stateCode) {
        // While both the poi and the score coordinate are known, every state change re-frames them
        // instead of running the default handling.
        if (poi != null && coordinate != null) {
            moveCameraToBounds();
        } else
            super.onMapStateChanged(stateCode);
    }

    @Override
    public final void bindBalloon(PointOfInterest point) {
        if (balloonView == null) return;
        // point is cast to GeoPoint, so other point types fail here; the balloon then gets a click
        // handler, is shown, and the map padding is updated.
        Typeface subjectsFont = FontCache.getSubjectsFont(getContext());
        MapViewUtils.bindPoiPhoto((GeoPoint) point, subjectsFont, balloonView);

        balloonView.setOnClickListener(new ClickActionHandler(this, 11));
        AppUtils.showViewAnimated(balloonView);
        updateMapPadding();
    }

    public final int computeBottomPadding() {
        Resources resources = getResources();
        View view = getView();
        // The result is the gap between the bottom of waterMarkTV and the top of realTopLL, minus
        // 4 dp, and it serves as the map's bottom padding; getView must not be null here.
        return view.findViewById(R.id.realTopLL).getTop() - view.findViewById(R.id.waterMarkTV).getBottom() - (int) AppUtils.dpToPx(4, resources.getDisplayMetrics());
    }

    public final void moveCameraToBounds() {
        int framePadding = (int) AppUtils.dpToPx(40, getResources().getDisplayMetrics());
        DeviceInfo deviceInfo = DeviceInfo.getInstance(getContext());
        // For a 1080 by 2160 screen at density 2.625, 40 dp is 105 px, so left is max(540, 105) =
        // 540 and bottom is max(216, 105) + 105 = 321.
        int left = (int) Math.max(deviceInfo.screenWidth * 0.5, framePadding);
        double bottomAnnotation = deviceInfo.screenHeight * 0.1;
        int bottom = (int) (Math.max(bottomAnnotation, framePadding) + framePadding);
        GoogleMtripMap googleMap = (GoogleMtripMap) mapView;
        // poi and coordinate must both be non-null; every caller checks this first.
        LatLngBounds bounds = LatLngBounds.builder().
                include(poi.toLatLng()).
                include(new LatLng(coordinate.mapLatitude, coordinate.mapLongitude)).
                build();
        // newLatLngBounds with four arguments takes a width, a height and a padding, so left and
        // bottom are the pixel size of the area the two points are fitted into, with 15 px
        // padding.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, left, bottom, 15);
        googleMap.map.moveCamera(update);
    }

    public final void updateMapPadding() {
        // The measured height only serves to tell whether the balloon has been laid out; the
        // padding values come from other views.
        int height = balloonView.getMeasuredHeight();
        if (height == 0) {
            // wait for the balloon to be measured before padding the map
            balloonView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new t_2(this, 3));
        } else {
            View ll = getView().findViewById(R.id.compositeScoreLL);
            int leftMargin = ll.getRight();
            GoogleMap googleMap = ((GoogleMtripMap) mapView).map;
            // The left padding reaches the right edge of compositeScoreLL, so map controls and
            // camera centering keep clear of the score panel.
            googleMap.setPadding(leftMargin, 0, 0, computeBottomPadding());
        }
    }

}
