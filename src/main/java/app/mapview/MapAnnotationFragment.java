/*
 * Shows POI markers on a GPS-enabled map and a balloon with details for one chosen POI. Annotation
 * selection, key events carrying a POI id and loaded POI data all go through showBalloon.
 * showBalloon records the POI as pendingAnnotationData and poiAnnotation, so the next marker load
 * can draw it with a big marker. The key-event and data-loaded paths then ask for that load
 * through onMapDefFailed(false). onLoadError restores the map mode from preferences. In the
 * nearby-around-me mode, the first result batch centers the map once on the last known location.
 */
package app.mapview;

import app.ui.PreferenceStore;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;

import app.map.ui.MapViewUtils;

import app.util2.FontCache;
import util.AppUtils;

import app.events.ImageLoader;

import app.locale.UserPrefs;

import app.config.defaults.AppConfig;

import app.location.LocationCache;

import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;

import poidb.PoiQueries;

import app.guide.utils.GuideUtilsKt;

import app.transport.ClickHandler;

import geo.GeoPoint;

import model.RouteType;

import java.util.ArrayList;

/**
 * Map view with GPS
 */
public class MapAnnotationFragment extends MapAnnotationLoader {

    /**
     * Set from preferences in onLoadError and cleared in onDestroy; onResultData compares it with
     * the nearby-around-me mode, so a null value simply skips the initial centering.
     */
    public RouteType mapMode;
    /**
     * Stays true until the first result batch arrives in the nearby mode; it is cleared even when
     * no recent location exists, so centering is tried only once.
     */
    public boolean initialLocationPending = true;

    @Override
    public int getLayoutId() {
        return R.layout.map_view_sk_new_with_gps_and_balloon;
    }

    /** Opens the map in exploration mode; the route screen overrides it. */
    public void openExploration() {
    }

    @Override
    public void onLoadError() {
        // Falls back to the exploration id when no mode has been stored; the stored int is turned
        // back into a RouteType by valueOf.
        int defaultValue = RouteType.EXPLORATION.id;
        Context ctx = getContext();
        PreferenceStore preferences = UserPrefs.getInstance(ctx);
        AppConfig.getInstance(ctx);
        mapMode = RouteType.valueOf(preferences.getInt(defaultValue, "com.velbevik.map.mode2" + AppConfig.keySuffix));
    }

    @Override
    public void onMapDefFailed(boolean isLoad) {

        // Nothing is redrawn without a map view or once the fragment can no longer be used.
        if (mapView == null || GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }

        // A full reload wipes both the locally tracked annotations and every annotation and custom
        // POI on the surface before the next load fills them again.
        if (isLoad) {
            clearAnnotations();
            ((SKMapSurfaceViewIMap) mapView).deleteAllAnnotationsAndCustomPOIs(true);
        }

        // Either way a new load is scheduled, so the markers reflect the newly selected POI.
        scheduleLoad(false);
    }

    @Override
    public final void onPoiDataLoaded(PointOfInterest subject, boolean mapMode) {

        // Loaded data is centered on, then the markers reload without clearing so the selected POI
        // can be redrawn with its big marker.
        showBalloon(subject, true);
        onMapDefFailed(false);

    }

    @Override
    public final boolean onKeyEvent(int keyCode, boolean route) {

        new SKAnnotation(keyCode);
        // The key code is used as the POI database id; whether the map centers on it follows the
        // route flag.
        PointOfInterest subject = PoiQueries.loadPoiDetails(keyCode, getDatabase(), false);

        showBalloon(subject, route);
        onMapDefFailed(false);

        // The event is reported as handled in every case.
        return true;
    }

    @Override
    public final void loadData() {

        // With no selected POI the callout is hidden instead of refreshed.
        if (poiAnnotation == null) {
            calloutView.setVisibility(View.GONE);
            return;
        }
        refreshTask();
    }

    @Override
    public void onAnnotationSelected(SKAnnotation annotation) {
        if (annotation instanceof SelectableAnnotation) {
            SelectableAnnotation marker = (SelectableAnnotation) annotation;
        }
        // The POI is looked up by the annotation's id each time, and unlike the data-loaded path
        // the map is not recentered.
        if (annotation != null && mapView != null && !GuideUtilsKt.isFragmentUnavailable(this) && calloutView != null) {
            PointOfInterest subject = PoiQueries.loadPoiDetails(annotation.annotationId, getDatabase(), false);
            showBalloon(subject, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the mode means a later onResultData cannot trigger centering.
        mapMode = null;
    }

    @Override
    public final void onResultData(ArrayList<SelectableAnnotation> list, boolean tileChanged) {
        // The base class queues the markers for drawing first; centering happens after that.
        super.onResultData(list, tileChanged);

        if (initialLocationPending && mapMode == RouteType.LOCATE_POI_FROM_POI_DETAIL_NEAR_BY_AROUND_ME) {
            Location location = LocationCache.instance.getRecentLocation();
            if (location != null) {
                ((SKMapSurfaceViewIMap) mapView).centerOnCoordinate(GeoPoint.fromLocation(location));
            }
            initialLocationPending = false;
        }
    }

    /**
     * With a null subject, pendingAnnotationData is cleared but the previous poiAnnotation stays
     * as it was.
     */
    public final void showBalloon(PointOfInterest subject, boolean centerOnMarker) {
        if (centerOnMarker) {
            ((SKMapSurfaceViewIMap) mapView).centerOnCoordinate(subject);
        }
        showAnnotationData(subject);
        // loadPoiData reads this field in selection mode to add a big marker for the POI, so it
        // must be set before the next load runs.
        this.pendingAnnotationData = subject;
        if (subject != null) {
            // loadData treats a non-null poiAnnotation as the signal to refresh instead of hiding
            // the callout, and loadPoiData uses its id to give that POI a big marker.
            poiAnnotation = new SKAnnotation(subject.databaseId);
        }

        // The state set above is kept even when the layout is missing, so the next marker load
        // still reflects the selection.
        if (balloonLayout == null) {
            return;
        }

        MapViewUtils.bindBalloonWithPhoto(subject, FontCache.getSubjectsFont(getContext()), balloonLayout);
        if (subject != null) {
            ImageLoader.loadWithFallback(subject.phone, subject.sortIndex, null, (ImageView) balloonLayout.findViewById(R.id.photoIV));
            subject.updateHiddenFlag();
        }

        // The direction button gets a fresh handler on every call, bound to the current subject
        // with the constant 21 passed through.
        balloonLayout.findViewById(R.id.directionTV).setOnClickListener(new ClickHandler(this, subject, 21));

        AppUtils.showViewAnimated(balloonLayout);
    }

    @Override
    public String getScreenName() {
        return "Map";
    }

}
