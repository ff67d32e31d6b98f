package org.maplibre.android.maps;

import androidx.camera.core.impl.e_2;

import org.maplibre.android.location.t_2;

/**
 * A MapLibreMap with its camera (d), UI settings (b) and location component (j) under short
 * names; j(spec, listener) loads a style given by its address (spec.e) or its JSON (spec.a).
 */
public final class s_2 {
    public final MapLibreMap a;
    public final l0_2 b;
    public final k0_2 d;
    public final t_2 j;

    public s_2(MapLibreMap map) {
        this.a = map;
        this.b = new l0_2(map.getUiSettings());
        this.d = new k0_2(map);
        this.j = new t_2(map.getLocationComponent());
    }

    public final void j(e_2 spec, g0_2 listener) {
        Style.Builder builder = new Style.Builder();
        if (spec.e != null) {
            builder.fromUri((String) spec.e);
        } else {
            builder.fromJson((String) spec.a);
        }
        a.setStyle(builder, listener);
    }
}
