/*
 * Stand-in for the frame buffer of the forked mapsforge map library's map view (not served here):
 * the drawn map. Clearing it (a) has the view draw the map again.
 */
package org.mapsforge.android.maps;

public class FrameBuffer {

    private final MapView mapView;

    FrameBuffer(MapView mapView) {
        this.mapView = mapView;
    }

    /** Drops the drawn frame and draws the map again. */
    public void a() {
        mapView.f();
    }
}
