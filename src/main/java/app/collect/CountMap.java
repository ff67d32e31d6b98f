package app.collect;

import java.util.LinkedHashMap;

/**
 * A count per key; a key never counted has the count 0.
 */
public class CountMap extends LinkedHashMap<Integer, Integer> {

    public CountMap(boolean accessOrder) {
        super(16, 0.75f, accessOrder);
    }

    public final Integer getCount(int key) {
        return getOrDefault(key, 0);
    }
}
