package attrs;

import java.util.IdentityHashMap;
import java.util.Map;

/** Values by key; keys compare by reference. */
public class KeyedValues {
    public final Map<Object, Object> data;

    public KeyedValues() {
        this(new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public KeyedValues(Map data) {
        this.data = data;
    }
}
