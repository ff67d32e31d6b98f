package overlay;

import android.graphics.Canvas;
import android.view.MotionEvent;

import app.geo.CityBounds;

import mapoverlay.MapOverlay;
import mapoverlay.OverlayItem;

import org.mapsforge.android.maps.MapView;

/**
 * The balloon of the selected marker: item is the balloon shown, selectedItem the marker it
 * belongs to. A tap on the balloon goes to the balloon.
 */
public class RouteOverlay extends MapOverlay {

    public OverlayItem selectedItem;
    public OverlayItem item;

    @Override
    public void draw(CityBounds bounds, byte zoom, Canvas canvas) {
        OverlayItem balloon = item;
        if (balloon != null && balloon.point != null) {
            balloon.draw(zoom, canvas, origin(bounds, zoom));
        }
    }

    @Override
    public boolean isTouched(MotionEvent event, MapView mapView) {
        OverlayItem balloon = item;
        return balloon != null && balloon.point != null
                && balloon.contains(event.getX(), event.getY(), mapView.getMapViewPosition().d(), origin(mapView));
    }

    @Override
    public boolean handleTouch(MotionEvent event, MapView mapView) {
        OverlayItem balloon = item;
        return balloon != null && balloon.onTap();
    }

    @Override
    public void destroy() {
        item = null;
        selectedItem = null;
    }
}
