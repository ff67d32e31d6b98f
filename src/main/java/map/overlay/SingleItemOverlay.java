package map.overlay;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import app.geo.CityBounds;

import mapoverlay.MapOverlay;
import mapoverlay.PositionMarker;

import org.mapsforge.android.maps.MapView;

/**
 * An overlay of one marker, which its owner moves and hides.
 */
public class SingleItemOverlay extends MapOverlay {

    public final MapView mapView;
    public final PositionMarker item;
    public final int id;

    public SingleItemOverlay(MapView mapView, Drawable drawable, int id) {
        this.mapView = mapView;
        this.item = new PositionMarker(null, drawable);
        this.id = id;
    }

    @Override
    public synchronized void draw(CityBounds bounds, byte zoom, Canvas canvas) {
        item.draw(zoom, canvas, origin(bounds, zoom));
    }

    /** Hides the marker until it is placed again. */
    public synchronized void clear() {
        synchronized (item) {
            item.position = null;
        }
    }
}
