package ib;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that can look at its next element without moving on: b tells whether c holds it.
 */
public class j1_2 implements Iterator {
    public final Iterator a;
    public boolean b;
    public Object c;

    public j1_2(Iterator iterator) {
        this.a = iterator;
    }

    @Override
    public boolean hasNext() {
        return b || a.hasNext();
    }

    @Override
    public Object next() {
        if (!b) {
            return a.next();
        }
        Object element = c;
        b = false;
        c = null;
        return element;
    }
}
