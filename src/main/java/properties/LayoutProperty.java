package properties;

import org.maplibre.android.style.layers.LayoutPropertyValue;

/**
 * A layout property of a MapLibre style layer, such as "text-field" or "icon-image".
 */
public class LayoutProperty<T> extends LayoutPropertyValue<T> {

    public LayoutProperty(String name, T value) {
        super(name, value);
    }
}
