package org.maplibre.android.maps;

/** Called with the map once it is ready. */
public interface d0_2 extends OnMapReadyCallback {
    void a(s_2 map);

    @Override
    default void onMapReady(MapLibreMap map) {
        a(new s_2(map));
    }
}
