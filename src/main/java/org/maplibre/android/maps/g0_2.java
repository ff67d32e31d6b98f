package org.maplibre.android.maps;

/** Called with the style once it has loaded. */
public interface g0_2 extends Style.OnStyleLoaded {
    void a(h0_2 style);

    @Override
    default void onStyleLoaded(Style style) {
        a(new h0_2(style));
    }
}
