package ib;

import java.util.Arrays;

/**
 * Collects elements for an unmodifiable list.
 */
public class p0_2 {
    public Object[] a = new Object[4];
    public int b;

    /** The collected elements as a list. */
    public b2_2 h() {
        return new b2_2(Arrays.copyOf(a, b), b);
    }
}
