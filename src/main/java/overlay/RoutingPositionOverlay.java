/*
 * Adds nothing to SingleItemOverlay; it passes the map view, drawable and id straight to its
 * constructor.
 */
package overlay;

import android.graphics.drawable.Drawable;

import map.overlay.SingleItemOverlay;

import org.mapsforge.android.maps.MapView;

/**
 * The user's marker while routing.
 */
public class RoutingPositionOverlay extends SingleItemOverlay {

    public RoutingPositionOverlay(MapView mapView, Drawable drawable, int id) {
        super(mapView, drawable, id);
    }
}
