package app.map.marker;

import app.geo.GatePoint;

/**
 * The marker of the place selected in a guide's list, shown on the map.
 */
public class GuidePoiItem extends GateItem {

    public GuidePoiItem(GuideMapView mapView, GatePoint point) {
        super(mapView, point);
    }
}
