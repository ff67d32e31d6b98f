package ib;

/**
 * An unmodifiable list over the first d elements of an array.
 */
public class b2_2 extends u0_2 {
    public final Object[] c;
    public final int d;

    public b2_2(Object[] elements, int size) {
        this.c = elements;
        this.d = size;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= d) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + d);
        }
        return c[index];
    }

    @Override
    public int size() {
        return d;
    }
}
