package app.collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator without elements, that cannot remove. */
public class UnmodifiableIterator implements Iterator<Object> {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
