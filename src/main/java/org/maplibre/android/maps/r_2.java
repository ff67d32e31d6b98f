package org.maplibre.android.maps;

import org.maplibre.android.geometry.LatLng;

/** Called with the point of the map that was tapped; true when the tap was used. */
public interface r_2 extends MapLibreMap.OnMapClickListener {
    boolean a(LatLng point);

    @Override
    default boolean onMapClick(LatLng point) {
        return a(point);
    }
}
