package x0;

import androidx.collection.LongSparseArray;

/**
 * LongSparseArray under its short name: b gets the value of a key, e puts one, invalidate drops
 * them all.
 */
public class g_2 extends LongSparseArray<Object> {

    public Object b(long key) {
        return get(key);
    }

    public void e(long key, Object value) {
        put(key, value);
    }

    public void invalidate() {
        clear();
    }
}
