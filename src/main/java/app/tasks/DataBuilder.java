package app.tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the values of a WorkData. The int argument is unused and kept for the callers. */
public class DataBuilder {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public DataBuilder(int unused) {
    }

    public DataBuilder put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /** The values as the served work data builder. */
    public androidx.work.Data.Builder toBuilder() {
        return new androidx.work.Data.Builder().putAll(values);
    }

    public WorkData build() {
        return new WorkData(values);
    }
}
