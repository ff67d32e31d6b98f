package ib;

/**
 * Array growth for the list builders.
 */
public final class m0_2 {

    /** A capacity of at least minCapacity, about one and a half times the old one. */
    public static int f(int oldCapacity, int minCapacity) {
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
