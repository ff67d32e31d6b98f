package app.json.util;

import java.util.LinkedHashMap;

/**
 * The members of a JSON object in their order; with allowNullValues false a null value is refused.
 */
public class OrderedMap extends LinkedHashMap<String, Object> {

    private final boolean allowNullValues;

    public OrderedMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
    }

    @Override
    public Object put(String key, Object value) {
        if (value == null && !allowNullValues) {
            throw new NullPointerException("value == null");
        }
        return super.put(key, value);
    }
}
