package ib;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Argument checks of the collection helpers.
 */
public final class u_2 {

    public static void d(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /** The one element of the iterable; fails when it has none or more than one. */
    public static Object l(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = iterator.next();
        if (iterator.hasNext()) {
            throw new IllegalArgumentException("expected one element but was more");
        }
        return element;
    }
}
