/*
 * Shows safety scores for the current map area as colored, numbered annotations on an
 * SKMapSurfaceViewIMap, plus one point of interest taken from the fragment arguments. onLoadError
 * reads the score row id, its coordinate and the poi. loadPoiData clears the map, builds one
 * annotation per valid score row and stores a GeoPoint for each in annotationInfos, keyed by
 * ROW_ID. onResultData places the camera on the first result, then queues the annotations to the
 * map and adds the poi annotation. Selecting an annotation, or the first result when a score id
 * was given, opens the score balloon through showPoiDetailById.
 */
package app.map3;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnimationSettings;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKBoundingBox;

import app.coroutine.DispatchRunnable;

import app.util2.DeviceInfo;
import app.util2.AppUtils;

import app.cosmos.util.AppUtils2;
import poidb.PoiQueries;

import app.poi3.GeoPoint;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;

import app.geo.CityBounds;

import app.map.offline.BaseMapFragment2;

import app.map.ui.MapViewUtils;

import app.travel.helpers.TripHelpers;

import java.util.ArrayList;
import java.util.HashMap;

import ui.safetymap.SafetyMapFragment;

/**
 * Zentatec version of the safety map, with score annotations, the poi annotation and a score
 * balloon.
 */
public class SafetyPoiSkMapFragment extends BaseMapFragment2<ArrayList<SKAnnotation>> {

    /**
     * ROW_ID of the score to highlight and open on the first load; -10 when the argument is
     * missing.
     */
    public int safetyScoreId;

    /** A tap on the balloon shows the schedule of the selected place, as on the other offline maps. */
    @Override
    public final void loadData() {
        // Without a poi annotation the callout is hidden; otherwise the data is reloaded through
        // refreshTask.
        if (poiAnnotation == null) {
            calloutView.setVisibility(View.GONE);
        } else {
            refreshTask();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_sk_travel_safety_poi;
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public final void onLoadError() {
        BaseBundle extras = getArguments();
        if (extras == null)
            return;

        // Both ids default to -10 when absent; the score id also selects the coordinate that is
        // framed together with the poi.
        int poiId = extras.getInt("ID_POI_KEY", -10);
        safetyScoreId = extras.getInt("ID_SAFETY_SCORE", -10);
        coordinate = AppUtils2.findSafetyCoordinate(safetyScoreId, getTripDatabase());
        poi = PoiQueries.loadPoiDetails(poiId, getTripDatabase(), false);
    }

    /**
     * Balloon GeoPoints keyed by ROW_ID, rebuilt on each load and set to null in onDestroy, which
     * showPoiDetailById checks for.
     */
    public HashMap<Integer, GeoPoint> annotationInfos = new HashMap<>();

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    public PointOfInterest poi;
    public SKCoordinate coordinate;
    /**
     * True until the first result has been handled; loadPoiData marks a score as selected only
     * while this is true.
     */
    public boolean firstLoad = true;


    @Override
    public final void onAnnotationSelected(SKAnnotation annotation) {
        // An annotation already marked selected is ignored, and so is the poi's own annotation,
        // found by comparing database ids.
        if (!(annotation instanceof SelectableAnnotation) || !((SelectableAnnotation) annotation).selected) {

            if (poi != null && annotation != null && poi.databaseId == annotation.annotationId)
                return;

            if (annotation != null) {
                int aId = annotation.annotationId;
                // The annotation id goes straight to the annotationInfos lookup, so only ids equal
                // to a score row's ROW_ID open a balloon.
                showPoiDetailById(aId);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (annotationInfos != null) {
            annotationInfos.clear();
            annotationInfos = null;
        }

        poi = null;
        coordinate = null;
    }

    @Override
    public final ArrayList<SKAnnotation> loadPoiData() {
        ArrayList<SKAnnotation> annotations = new ArrayList<>();
        try {

            // Scores are limited to the map's area definition. Existing map items and infos are
            // cleared before reading, and the cursor is closed in finally even if a row fails.
            Cursor cursor = AppUtils2.queryScoresForArea(((SKMapSurfaceViewIMap)mapView).getMapDef(), getTripDatabase());

            try {
                Context context = getContext();

                ((SKMapSurfaceViewIMap)mapView).clearAllItemsMap(false);
                annotationInfos.clear();
                if (cursor != null)
                    cursor.moveToPosition(-1);

                Typeface defaultFont = Typeface.DEFAULT;
                while (cursor != null && cursor.moveToNext()) {
                    double latitude = d_2.getDouble("ZSS_ZLATITUDE", cursor);
                    double longitude = d_2.getDouble("ZSS_ZLONGITUDE", cursor);
                    if (!TripHelpers.isValidCoordinate(latitude, longitude))
                        continue;

                    int score = d_2.getInt("ZSS_ZSCORE", cursor);
                    d_2.getString("_id", cursor);
                    int sasMapId = d_2.getInt("ROW_ID", cursor);
                    int color = MapViewUtils.scoreToColor(score);
                    // A score counts as selected only on the first load, so reloads draw every
                    // score unhighlighted; its annotation id is recorded for onResultData to open.
                    boolean selected = firstLoad && safetyScoreId == sasMapId;
                    SKAnnotation scoreMarker = AppUtils.buildTextMarker(sasMapId, latitude, longitude, selected, color, AppUtils.formatLocalized(context, "%d", score), context);
                    annotations.add(scoreMarker);
                    if (firstLoad && safetyScoreId == sasMapId)
                        selectedAnnotationId = scoreMarker.annotationId;

                    // The place item is built from the current cursor row, so it must come before
                    // the next moveToNext.
                    annotationInfos.put(sasMapId, SafetyMapFragment.createPlaceItem(cursor, latitude, longitude, context));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } catch (Exception e) {
            // a failed query keeps the annotations collected so far
        }

        return annotations;
    }

    public int selectedAnnotationId = -1;

    @Override
    public final void onResultData(ArrayList<SKAnnotation> resultData, boolean extending) {
        // The camera is placed only for the first result. At density 2 with a 2000 px screen
        // height, 40 dp is 80 px and bottomAnnotation is max(1000, 80) = 1000, so bottomPadding is
        // 1080. North is (int)(30 + 0.5) = 30, south is 180 and east is 1080 + 40 = 1120; adding
        // 0.5 rounds dp values to the nearest pixel.
        if (firstLoad) {
            int famecck = 40;
            if (poi != null && coordinate != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                final int framePadding = (int) AppUtils.dpToPx(famecck, metrics);
                DeviceInfo deviceInfo = DeviceInfo.getInstance(getContext());
                double bottomAnnotation = Math.max(deviceInfo.screenHeight / 2, framePadding);
                int bottomPadding = (int) ((double) framePadding + bottomAnnotation);
                SKBoundingBox boundingBox = CityBounds.boundingBoxOf(poi, new SKCoordinate(coordinate.mapLatitude, coordinate.mapLongitude));
                float density = metrics.density;
                int paddingNorth = (int) (15 * density + 0.5F);
                int paddingSouth = (int) (90 * density + 0.5F);
                int paddingEast = bottomPadding + (int) (20 * density + 0.5F);
                if(mapView != null) {
                    ((SKMapSurfaceViewIMap) mapView).fitBoundingBox(boundingBox, paddingNorth, paddingSouth, paddingEast, 150);
                }
            } else {
                // Without both the poi and the score coordinate, the map fits its area definition
                // with 4, 4 instead; nothing is fitted when the map has no area.
                CityBounds boundingBox = ((SKMapSurfaceViewIMap)mapView).getMapDef();
                if (boundingBox != null)
                    fitBounds(boundingBox.toSKBoundingBox(), 4, 4);
            }

            // selectedAnnotationId stays -1 unless loadPoiData found the argument's score row, and
            // showPoiDetailById ignores ids below 1.
            if (selectedAnnotationId != -1)
                showPoiDetailById(selectedAnnotationId);

            firstLoad = false;
        }
        ((SKMapSurfaceViewIMap) mapView).queueEvent(new DispatchRunnable(this, resultData, 16));

        // The poi annotation is added on every result, after the score annotations are queued,
        // using a big marker view built from its sort order, visits and symbol.
        if (poi != null) {
            SKMapSurfaceViewIMap maps2 = (SKMapSurfaceViewIMap) mapView;
            maps2.addAnnotation(AppUtils.buildAnnotation(poi.databaseId, poi.latitude, poi.longitude, false, -1,
                    maps2.getBigMarkerView(poi.sortOrder, poi.visits, poi.symbol, null), null),
                    SKAnimationSettings.NO_ANIMATION, true);
        }

        startUpdates();
    }

    public final void showPoiDetailById(int annotationId) {
        // Does nothing after onDestroy, without a balloon layout, or for ids below 1, which covers
        // the -1 and -10 defaults.
        if (this.balloonLayout == null || annotationInfos == null)
            return;
        if (annotationId < 1)
            return;

        if (!annotationInfos.isEmpty()) {
            // The balloon layout becomes visible as soon as any info exists, even if this id has
            // no entry; only a found entry is shown and bound into it.
            balloonLayout.setVisibility(View.VISIBLE);
            GeoPoint selected = annotationInfos.get(annotationId);
            if (selected != null) {
                this.showPoiAnnotation(selected);
                MapViewUtils.bindCompositeScores(selected, balloonLayout);
                AppUtils.showViewAnimated(balloonLayout);
            }
        }


    }

    @Override
    public final String getScreenName() {
        return "Map-Safety-POI-SK";
    }

    @Override
    public final void onMapStateChanged(int stateCode) {
        // With both the poi and the coordinate known, the camera is refit with the same padding as
        // on the first result. The poi's database id is then passed to showPoiDetailById;
        // otherwise the base handling runs.
        if (poi != null && coordinate != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            final int framePadding = (int) AppUtils.dpToPx(40, metrics);
            DeviceInfo deviceInfo = DeviceInfo.getInstance(getContext());
            double bottomAnnotation = Math.max(deviceInfo.screenHeight / 2, framePadding);
            int topPadding = (int) ((double) framePadding + bottomAnnotation);
            SKBoundingBox boundingBox = CityBounds.boundingBoxOf(poi, new SKCoordinate(coordinate.mapLatitude, coordinate.mapLongitude));
            float density = metrics.density;
            int paddingNorth = (int) (15 * density + 0.5F);
            int paddingSouth = (int) (90 * density + 0.5F);
            int paddingEast = topPadding + (int) (20 * density + 0.5F);
            if(mapView != null) {
                ((SKMapSurfaceViewIMap) mapView).fitBoundingBox(boundingBox, paddingNorth, paddingSouth, paddingEast, 150);
            }
            showPoiDetailById(poi.databaseId);
        } else
            super.onMapStateChanged(stateCode);
    }

}
