/*
 * Stand-in for the forked mapsforge map library's overlay controller: asks the map view to draw
 * its overlays again.
 */
package org.mapsforge.android.maps;

public class OverlayController {

    private final MapView mapView;

    OverlayController(MapView mapView) {
        this.mapView = mapView;
    }

    /** Redraws the overlays. */
    public void o() {
        mapView.postInvalidate();
    }

    public void invalidate() {
        o();
    }

    public void requestRedraw() {
        o();
    }

    public void update() {
        o();
    }
}
