package org.maplibre.android.maps;

/** The UI settings of a MapLibreMap: d shows or hides the compass; k allows rotating the map. */
public final class l0_2 {
    public final UiSettings a;
    public boolean k;

    public l0_2(UiSettings settings) {
        this.a = settings;
        this.k = settings.isRotateGesturesEnabled();
    }

    public final void d(boolean enabled) {
        a.setCompassEnabled(enabled);
    }
}
