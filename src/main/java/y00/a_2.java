package y00;

import org.maplibre.android.style.layers.LayoutPropertyValue;

/** A layout property of a style layer (name and value), as set by Layer.setProperties. */
public class a_2<T> extends LayoutPropertyValue<T> {

    public a_2(String name, T value) {
        super(name, value);
    }
}
