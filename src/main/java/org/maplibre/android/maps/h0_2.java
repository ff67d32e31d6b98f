package org.maplibre.android.maps;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

/** A loaded map Style: e adds a source, b a layer. */
public final class h0_2 {
    public final Style a;

    public h0_2(Style style) {
        this.a = style;
    }

    public final void e(Source source) {
        a.addSource(source);
    }

    public final void b(Layer layer) {
        a.addLayer(layer);
    }
}
