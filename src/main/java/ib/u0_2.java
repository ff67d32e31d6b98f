package ib;

import java.util.AbstractList;

/**
 * An unmodifiable list.
 */
public abstract class u0_2 extends AbstractList<Object> {

    /** The first count elements of the array as a list; the array is not copied. */
    public static b2_2 i(int count, Object[] elements) {
        return new b2_2(elements, count);
    }

    /** The elements as an unmodifiable list; a list of this kind is returned as it is. */
    public static u0_2 l(java.util.Collection elements) {
        return elements instanceof u0_2 ? (u0_2) elements : new b2_2(elements.toArray(), elements.size());
    }
}
