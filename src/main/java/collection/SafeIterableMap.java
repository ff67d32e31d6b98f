/*
 * Keeps entries in a doubly linked chain from head to tail; lookups scan it with equals. Removal
 * unlinks an entry by joining its neighbours, moving head or tail when it sits at an end. The
 * iterator fetches the next link before returning an entry.
 */
package collection;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A linked map kept in insertion order; iteration goes through the links, so an entry removed
 * while iterating does not stop the walk.
 */
public class SafeIterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
    public MapEntry<K, V> head;
    public MapEntry<K, V> tail;
    public int size;

    public MapEntry<K, V> find(K key) {
        MapEntry<K, V> current = head;
        while (current != null) {
            if (current.key.equals(key)) {
                break;
            }
            current = current.next;
        }
        // Null when the walk passes the tail with no match, so remove then returns null and leaves
        // size unchanged.
        return current;
    }

    public V remove(K key) {
        MapEntry<K, V> toRemove = find(key);
        if (toRemove == null) {
            return null;
        }
        size--;
        if (toRemove.previous != null) {
            toRemove.previous.next = toRemove.next;
        } else {
            head = toRemove.next;
        }
        if (toRemove.next != null) {
            toRemove.next.previous = toRemove.previous;
        } else {
            tail = toRemove.previous;
        }
        return toRemove.value;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new Iterator<Map.Entry<K, V>>() {
            MapEntry<K, V> next = head;

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            public Map.Entry<K, V> next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                MapEntry<K, V> result = next;
                // Taking the link first lets the caller remove the returned entry without cutting
                // the walk.
                next = next.next;
                return result;
            }
        };
    }
}
