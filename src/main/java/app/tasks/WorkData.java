/*
 * Wraps its own LinkedHashMap copy of the values and converts to and from androidx Data. The typed
 * getters return the stored value only when its runtime type matches exactly; otherwise they
 * return the given default, or null for strings.
 */
package app.tasks;

import androidx.work.Data;

import java.util.LinkedHashMap;
import java.util.Map;

/** The key/value input, progress or output of one unit of background work. */
public class WorkData {
    public final Map<String, Object> values;

    public WorkData(Map<String, ?> values) {
        // Copying means later changes to the caller's map do not reach this object, and insertion
        // order is kept.
        this.values = new LinkedHashMap<>(values);
    }

    public static WorkData from(Data data) {
        // A null Data gives an empty WorkData instead of failing.
        return new WorkData(data == null ? new LinkedHashMap<>() : data.getKeyValueMap());
    }

    public Data toData() {
        // Builds a new androidx Data each call from all current values.
        return new Data.Builder().putAll(values).build();
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Exact type only: after put("n", 5L), getInt("n", -1) returns -1, not 5.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getString(String key) {
        Object value = values.get(key);
        // Null both when the key is absent and when its value is not a String.
        return value instanceof String ? (String) value : null;
    }

    public String getStringData(String key) {
        return getString(key);
    }

    @Override
    public boolean equals(Object o) {
        // Compares by map content; Map.equals ignores insertion order, so the same pairs added in
        // different orders are equal.
        return o instanceof WorkData && values.equals(((WorkData) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
