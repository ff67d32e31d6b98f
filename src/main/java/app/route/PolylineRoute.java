package app.route;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Pairs the markers of a route with the polyline options built for it. Both are held as passed.
 */
public final class PolylineRoute {

    public final ArrayList markers;
    public final PolylineOptions polyline;

    public PolylineRoute(ArrayList markers, PolylineOptions polyline) {
        this.markers = markers;
        this.polyline = polyline;
    }

}
