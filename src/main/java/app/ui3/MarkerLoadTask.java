/*
 * Builds the route overlay for GoogleLordaDexFragment from a ListPair and hands it back to the
 * fragment. buildOverlays turns each stop into a small labelled marker and, for multi-segment
 * routes, turns all points into one dashed polyline, packing both as RouteSegments. applyOverlays
 * draws them through showOverlays, then fits the camera to the bounds that call stored. releaseMap
 * clears the map. Both building and applying return early once the fragment is unavailable.
 */
package app.ui3;

import app.ui.BaseTask;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velbevik.map.google.GoogleMtripMap;

import java.util.ArrayList;

import app.guide.utils.GuideUtilsKt;
import app.route.RouteSegments;
import app.schedule.ListPair;
import app.map.ui.MapViewUtils;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.poi3.MapPoi;
import geo.GeoPoint;

public final class MarkerLoadTask extends BaseTask {
    public final GoogleLordaDexFragment fragment;
    public final ListPair routeData;

    public MarkerLoadTask(GoogleLordaDexFragment fragment, ListPair routeData) {
        this.fragment = fragment;
        this.routeData = routeData;
    }

    @Override
    public final Object buildOverlays() {
        GoogleLordaDexFragment fragment = this.fragment;
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return null;
        }
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        ArrayList<PolylineOptions> polylines = new ArrayList<>();
        // Without a valid cruise id (below 1) the result is empty but not null, so applyOverlays
        // still runs showOverlays, with zero markers.
        if (fragment.cruiseId < 1) {
            return new RouteSegments(markers, polylines);
        }
        Context context = fragment.getContext();
        int stopIndex = 0;
        // Every item must be a MapPoi. The snippet holds the route id as type and the zero-based
        // position as id: the third stop of route 5 labelled "3" gets "5,2,3".
        for (Object item : routeData.routes) {
            MapPoi poi = (MapPoi) item;
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(poi.toLatLng())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(
                            MapViewUtils.createSmallMarkerBitmap(fragment.routeColor, poi.label,
                                    Typeface.DEFAULT, context))))
                    .snippet(GoogleLordaDexFragment.buildSnippet(poi.routeId, stopIndex, poi.label));
            markers.add(markerOptions);
            stopIndex++;
        }
        // When hasMultipleSegments is true, all points go into a single polyline, and each point
        // must be a GeoPoint.
        if (routeData.hasMultipleSegments()) {
            ArrayList<LatLng> latLngs = new ArrayList<>();
            for (Object item : routeData.points) {
                GeoPoint point = (GeoPoint) item;
                latLngs.add(point.toLatLng());
            }
            polylines.add(GoogleLordaDexFragment.createPolylineOptions(latLngs, fragment.getResources()));
        }
        return new RouteSegments(markers, polylines);
    }

    @Override
    public final void applyOverlays(Object result) {
        RouteSegments segments = (RouteSegments) result;
        GoogleLordaDexFragment fragment = this.fragment;
        if (GuideUtilsKt.isFragmentUnavailable(fragment) || segments == null) {
            return;
        }
        fragment.showOverlays(segments);
        // boundsBuilder is read after showOverlays because that call sets it; a null builder skips
        // the fit.
        if (fragment.boundsBuilder != null) {
            MarkerMapUtils.fitBuilder(fragment.singleStop, fragment.boundsBuilder, (GoogleMtripMap) fragment.mapView);
        }
    }

    @Override
    public final void releaseMap() {
        this.fragment.clearMap();
    }
}
