package collection;

import java.util.Map;

/**
 * One entry of a SafeIterableMap, linked to the entries before and after it.
 */
public class MapEntry<K, V> implements Map.Entry<K, V> {
    public final K key;
    public final V value;
    public MapEntry<K, V> next;
    public MapEntry<K, V> previous;

    public MapEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }
}
