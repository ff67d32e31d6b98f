package properties;

import org.maplibre.android.style.layers.PaintPropertyValue;

/**
 * A paint property of a MapLibre style layer, such as "line-color" or "line-width".
 */
public class PaintProperty<T> extends PaintPropertyValue<T> {

    public PaintProperty(String name, T value) {
        super(name, value);
    }
}
