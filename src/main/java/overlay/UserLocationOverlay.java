/*
 * Draws the user's location in three layers: accuracy circle, then direction arrow, then position
 * marker, so the marker lies on top. Nothing is drawn unless showLocation is true and lastLocation
 * is set.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;

import app.geo.CityBounds;

import map.geometry.PixelPoint;

import mapoverlay.AccuracyCircle;
import mapoverlay.MapOverlay;
import mapoverlay.PositionMarker;

import org.mapsforge.android.maps.MapView;

/**
 * The user's last location on the map: its accuracy circle, its marker and its heading.
 */
public class UserLocationOverlay extends MapOverlay {

    public final MapView mapView;
    public boolean showLocation;
    public Location lastLocation;
    public final PositionMarker positionMarker;
    public final AccuracyCircle accuracyCircle = new AccuracyCircle();
    public final DirectionMarker directionMarker;

    public UserLocationOverlay(MapView mapView, Drawable icon, Context context) {
        this.mapView = mapView;
        this.positionMarker = new PositionMarker(null, icon);
        // The arrow size is half the icon's height. For example, a 48 px icon gives size 24 and
        // puts the tip 38.4 px above the point.
        this.directionMarker = new DirectionMarker(icon.getIntrinsicHeight() / 2f);
    }

    @Override
    public synchronized void draw(CityBounds bounds, byte zoom, Canvas canvas) {
        if (!showLocation || lastLocation == null) {
            return;
        }
        PixelPoint origin = origin(bounds, zoom);
        // lastLocation is only checked for null here; each part is drawn at the position it
        // already holds.
        accuracyCircle.draw(zoom, canvas, origin);
        directionMarker.draw(zoom, canvas, origin);
        positionMarker.draw(zoom, canvas, origin);
    }
}
