package collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A list that cannot be changed once built. */
public class ImmutableCollections<E> extends AbstractList<E> {
    public static final ListIteratorView EMPTY_ITERATOR = new ListIteratorView();

    private final List<E> elements;

    protected ImmutableCollections(List<E> elements) {
        this.elements = Collections.unmodifiableList(elements);
    }

    public static <E> ImmutableListBuilder<E> builder() {
        return new ImmutableListBuilder<>(4);
    }

    /** An immutable copy of a collection (or the list itself when it already is one). */
    @SuppressWarnings("unchecked")
    public static <E> ImmutableCollections<E> copy(Object source) {
        if (source instanceof ImmutableCollections) {
            return (ImmutableCollections<E>) source;
        }
        return new ImmutableCollections<>(new ArrayList<>((Collection<E>) source));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
