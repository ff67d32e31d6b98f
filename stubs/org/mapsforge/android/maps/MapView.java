/*
 * Stand-in for the forked mapsforge map library's MapView (org.mapsforge.android.maps, not served
 * here). Its tile renderer is not rebuilt: the view keeps its position, zoom limits and the area
 * limits (T, h0 latitudes; i0, j0 longitudes); the hooks below are for its subclasses.
 */
package org.mapsforge.android.maps;

import android.content.Context;
import android.location.Location;
import android.widget.FrameLayout;

import app.geo.CityBounds;

public class MapView extends FrameLayout {

    public double T = 85.0511;
    public double h0 = -85.0511;
    public double i0 = 180;
    public double j0 = -180;

    private final MapViewPosition position = new MapViewPosition(this);
    private final MapZoomControls zoomControls = new MapZoomControls();
    private boolean builtInZoomControls;

    public MapView(Context context) {
        super(context);
    }

    public MapViewPosition getMapViewPosition() {
        return position;
    }

    public MapZoomControls getMapZoomControls() {
        return zoomControls;
    }

    public void setBuiltInZoomControls(boolean enabled) {
        builtInZoomControls = enabled;
    }

    /** Releases the view for good. */
    public void b() {
        removeAllViews();
    }

    /** A new device location. */
    public void d(Location location, boolean force) {
    }

    /** Called once the map is drawn. */
    public void e() {
    }

    /** Redraws the map. */
    public void f() {
        postInvalidate();
    }

    public CityBounds getMapDef() {
        return null;
    }

    /** Shows the area of the definition. */
    public void h(CityBounds mapDef, boolean force, boolean refresh) {
        if (mapDef != null) {
            position.g((mapDef.minLatitude + mapDef.maxLatitude) / 2, (mapDef.minLongitude + mapDef.maxLongitude) / 2);
            f();
        }
    }

    public void setEnableMyLocation(boolean enable) {
    }
}
