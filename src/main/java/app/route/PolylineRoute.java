package app.route;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Pairs route segments with the polyline options built for them. Both are held as passed.
 */
public final class PolylineRoute {

    public final ArrayList segments;
    public final PolylineOptions polyline;

    public PolylineRoute(ArrayList segments, PolylineOptions polyline) {
        this.segments = segments;
        this.polyline = polyline;
    }

}
