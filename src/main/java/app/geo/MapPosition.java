package app.geo;

import geo.GeoPoint;

/**
 * The same map center and zoom as geo.MapPosition, under the name that this package's callers
 * import.
 */
public class MapPosition extends geo.MapPosition {

    public MapPosition(GeoPoint center, byte zoomLevel) {
        super(center, zoomLevel);
    }
}
