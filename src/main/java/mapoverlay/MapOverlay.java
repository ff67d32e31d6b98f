package mapoverlay;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.delegate.PoiHelper;
import app.geo.CityBounds;

import map.geometry.PixelPoint;

import org.mapsforge.android.maps.MapView;

/**
 * One layer drawn over the map view. The map view draws its overlays in list order and offers
 * each touch to them.
 */
public abstract class MapOverlay {

    /** Draws the overlay; bounds is the area shown, its north-west corner at the canvas origin. */
    public abstract void draw(CityBounds bounds, byte zoom, Canvas canvas);

    /** Whether the touch falls on something of this overlay. */
    public boolean isTouched(MotionEvent event, MapView mapView) {
        return false;
    }

    /** Handles a touch that isTouched accepted. */
    public boolean handleTouch(MotionEvent event, MapView mapView) {
        return false;
    }

    /** Drops what the overlay holds. */
    public void destroy() {
    }

    /** The map pixel at the north-west corner of the bounds. */
    public static PixelPoint origin(CityBounds bounds, byte zoom) {
        return new PixelPoint(PoiHelper.longitudeToPixelX(bounds.minLongitude, zoom),
                PoiHelper.latitudeToPixelY(bounds.maxLatitude, zoom));
    }

    /** The map pixel at the north-west corner of the area the map view shows. */
    public static PixelPoint origin(MapView mapView) {
        return origin(mapView.getMapViewPosition().a(), mapView.getMapViewPosition().d());
    }
}
