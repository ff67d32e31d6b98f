package app.map.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that keeps the last capacity entries it was given, dropping the least recently used.
 */
public class EntryCache<K, V> extends LinkedHashMap<K, V> {

    private final int capacity;

    public EntryCache(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
