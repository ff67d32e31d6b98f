package app.map.marker;

import android.graphics.drawable.Drawable;

import app.geo.GatePoint;

import geo.GeoPoint;

import overlay.MarkerItem;

/**
 * The marker of one gate (place) of a guide map, with the kind (mode) of balloon it opens; a tap tells the view's marker listener, which
 * opens its balloon.
 */
public class GateItem extends MarkerItem {

    public final GuideMapView mapView;
    /** The kind of balloon the marker opens. */
    public final int mode;

    public GateItem(GuideMapView mapView, GatePoint point) {
        this(mapView, point, 0);
    }

    public GateItem(GuideMapView mapView, GatePoint point, int mode) {
        super(point);
        this.mapView = mapView;
        this.mode = mode;
    }

    @Override
    public Drawable createDrawable(GeoPoint point) {
        GatePoint gate = (GatePoint) point;
        return mapView.getIconDrawable(Math.max(1, gate.sortOrder), 0, gate.name);
    }

    @Override
    public boolean onTap() {
        MarkerListener listener = mapView.balloonEventHandler;
        if (listener != null && point != null) {
            GatePoint gate = (GatePoint) point;
            listener.onMarkerLongPress(this, gate, mapView.createMarkerOverlay(gate));
        }
        return true;
    }
}
