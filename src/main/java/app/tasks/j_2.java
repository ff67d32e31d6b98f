package app.tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/** The key/value data of a unit of work. */
public class j_2 {
    public final Map<String, Object> a;

    public j_2() {
        this(new LinkedHashMap<>());
    }

    public j_2(Map<String, ?> values) {
        this.a = new LinkedHashMap<>(values);
    }

    /** The int under key, or defaultValue. */
    public int c(String key, int defaultValue) {
        Object value = a.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
