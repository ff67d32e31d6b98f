/*
 * Presents array[start..end) as a fixed-size List<Integer>; get checks the index against end minus
 * start and adds start, so index 2 of a view starting at 3 reads array[5].
 */
package ints;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A fixed-size list view of array[start..end).
 */
public class IntArrayView extends AbstractList<Integer> implements RandomAccess {

    public final int[] array;
    public final int start;
    public final int end;

    public IntArrayView(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index " + index + " of " + size());
        }
        return array[start + index];
    }

    @Override
    public Integer set(int index, Integer value) {
        Integer old = get(index);
        // Writes through to the shared array after get has already checked the bounds; a null
        // value throws when it is unboxed.
        array[start + index] = value;
        return old;
    }

    @Override
    public int size() {
        return end - start;
    }
}
