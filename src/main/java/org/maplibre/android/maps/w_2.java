package org.maplibre.android.maps;

/** Runs on the map view's thread: lays the map view out again. */
public final class w_2 implements Runnable {
    public final MapView a;
    public final int b;

    public w_2(MapView mapView, int mode) {
        this.a = mapView;
        this.b = mode;
    }

    @Override
    public void run() {
        a.requestLayout();
    }
}
