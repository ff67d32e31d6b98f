package app.map.marker;

import app.geo.GatePoint;

/**
 * The marker of an accommodation on the guide map.
 */
public class AccommodationMarker extends GateItem {

    public AccommodationMarker(GuideMapView mapView, GatePoint point, int mode) {
        super(mapView, point, mode);
    }
}
