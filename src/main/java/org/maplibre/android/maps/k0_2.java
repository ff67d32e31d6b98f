package org.maplibre.android.maps;

import org.maplibre.android.camera.CameraUpdateFactory;

/** The camera of a MapLibreMap: k sets the zoom, l the least zoom. */
public final class k0_2 {
    public final MapLibreMap a;

    public k0_2(MapLibreMap map) {
        this.a = map;
    }

    public final void k(double zoom) {
        a.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    public final void l(double minZoom) {
        a.setMinZoomPreference(minZoom);
    }
}
