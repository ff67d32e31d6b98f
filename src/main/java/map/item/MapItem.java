package map.item;

import geo.GeoPoint;

import mapoverlay.OverlayItem;

/**
 * An item of a map view's item list.
 */
public class MapItem extends OverlayItem {

    public MapItem(GeoPoint point) {
        super(point);
    }
}
