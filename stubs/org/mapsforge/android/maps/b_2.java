/*
 * Stand-in for the forked mapsforge map library's map position (org.mapsforge.android.maps,
 * not served here): the centre (b latitude, c longitude) and zoom (d) of a map view (a).
 */
package org.mapsforge.android.maps;

import app.geo.CityBounds;

import com.zentatec.ngx.SKCoordinate;

import geo.GeoPoint;
import geo.MapPosition;

public class b_2 {

    public final MapView a;
    public volatile double b;
    public volatile double c;
    public volatile byte d = 12;

    public b_2(MapView mapView) {
        this.a = mapView;
    }

    /** Moves the centre. */
    public synchronized void g(double latitude, double longitude) {
        this.b = Math.max(-85.0511, Math.min(85.0511, latitude));
        this.c = longitude;
    }

    /** Centres on a point. */
    public void f(SKCoordinate point) {
        g(point.mapLatitude, point.mapLongitude);
    }

    /** The centre and zoom. */
    public synchronized MapPosition c() {
        return new MapPosition(new GeoPoint(b, c), d);
    }

    /** The zoom. */
    public byte d() {
        return d;
    }

    /** Sets the zoom, kept within the map view's zoom controls. */
    public synchronized void h(byte zoom, boolean animated) {
        MapZoomControls controls = a.getMapZoomControls();
        this.d = (byte) Math.max(controls.f, Math.min(controls.e, zoom));
    }

    /** Zooms by a number of levels. */
    public synchronized void j(byte levels, float scale) {
        h((byte) (d + levels), true);
    }

    /** The area the map view shows. */
    public synchronized CityBounds a() {
        double world = 256 * Math.pow(2, d);
        double x = (c + 180) / 360 * world;
        double sin = Math.sin(Math.toRadians(b));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        double halfW = a.getWidth() / 2.0;
        double halfH = a.getHeight() / 2.0;
        return new CityBounds(latitude(y + halfH, world), latitude(y - halfH, world),
                (x - halfW) / world * 360 - 180, (x + halfW) / world * 360 - 180);
    }

    private static double latitude(double y, double world) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / world)));
    }
}
