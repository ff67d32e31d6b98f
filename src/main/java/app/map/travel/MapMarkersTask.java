/*
 * Builds map overlays for a route in three steps. onPreExecute tells the fragment that loading has
 * started. doInBackground turns the route's stops into numbered markers and, for multi-segment
 * routes, its points into one polyline. onPostExecute shows the result and fits the camera. The
 * markers and polylines are returned packed into a new RouteSegments, which is the type
 * onPostExecute expects. The fragment's availability is checked both before building and before
 * showing, since it may go away in between.
 */
package app.map.travel;

import android.content.Context;
import android.graphics.Typeface;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.util2.FontCache;

import app.poi3.MapPoi;

import app.ui.BaseTask;

import app.map.ui.MapViewUtils;

import app.map.marker2.PoiMapFragment;
import app.map.marker2.MarkerMapUtils;


import app.route.RouteSegments;

import app.guide.utils.GuideUtilsKt;

import app.ui3.GoogleLordaDexFragment;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapMarkersTask extends BaseTask {
    public final MapTravelFragment mapFragment;
    public final RouteSegments markerSource;

    public MapMarkersTask(MapTravelFragment fragment, RouteSegments source) {
        this.mapFragment = fragment;
        this.markerSource = source;
    }

    @Override
    public final Object doInBackground() {
        ArrayList arrayList2;
        MapTravelFragment fragment = this.mapFragment;
        // A null result makes onPostExecute skip display entirely.
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        Context context = fragment.getContext();
        HashMap hashMap = FontCache.typefaceCache;
        Typeface DEFAULT = Typeface.DEFAULT;
        RouteSegments source = markerSource;
        ArrayList arrayList4 = source.routes;
        int size = arrayList4.size();
        int i = 0;
        int i2 = 0;
        // One numbered marker per stop, index starting at 0
        for (int i3 = 0; i3 < size; i3++) {
            MapPoi mapPoi = (MapPoi) arrayList4.get(i3);
            // The 0.5, 0.5 anchor centres each marker on its stop, and the marker is drawn in the
            // fragment's route colour with the stop's label.
            MarkerOptions icon = new MarkerOptions().position(mapPoi.toLatLng()).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(fragment.routeColor, mapPoi.label, Typeface.DEFAULT, context))));
            // The snippet encodes the route id, the stop's list index and its label, e.g. the third
            // stop gets index 2.
            arrayList.add(icon.snippet(GoogleLordaDexFragment.buildSnippet(mapPoi.routeId, i2, mapPoi.label)));
            i2++;
        }
        // A single-segment route gets markers only; otherwise every point, in list order, becomes
        // a vertex of one polyline.
        if (source.hasMultipleSegments()) {
            arrayList2 = new ArrayList();
            ArrayList arrayList5 = source.points;
            int size2 = arrayList5.size();
            while (i < size2) {
                arrayList2.add(((GeoPoint) arrayList5.get(i)).toLatLng());
                i++;
            }
            arrayList3.add(GoogleLordaDexFragment.createPolylineOptions(arrayList2, fragment.getResources()));
        }
        // The first list holds MarkerOptions and the second holds PolylineOptions, and
        // showOverlays receives both.
        return new RouteSegments(arrayList, arrayList3);
    }

    @Override
    public final void onPostExecute(Object obj) {
        RouteSegments routeSegments = (RouteSegments) obj;
        MapTravelFragment mapTravelFragment = this.mapFragment;
        if (!GuideUtilsKt.isFragmentUnavailable(mapTravelFragment) && routeSegments != null) {
            mapTravelFragment.showOverlays(routeSegments);
            LatLngBounds.Builder builder = mapTravelFragment.boundsBuilder;
            // The camera is fitted only when the fragment has a bounds builder; singleStop is
            // passed along to fitBuilder.
            if (builder != null) {
                MarkerMapUtils.fitBuilder(mapTravelFragment.singleStop, builder, (GoogleMtripMap) mapTravelFragment.mapView);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        int i = MapTravelFragment.MODE_DEFAULT;
        this.mapFragment.onLoadingStarted();
    }
}
