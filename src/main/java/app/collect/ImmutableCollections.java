package app.collect;

import java.util.List;

/** The immutable list of collect.ImmutableCollections under the name these classes use. */
public class ImmutableCollections<E> extends collect.ImmutableCollections<E> {
    public static final UnmodifiableIterator EMPTY_ITERATOR = new UnmodifiableIterator();

    protected ImmutableCollections(List<E> elements) {
        super(elements);
    }

    public static <E> ImmutableCollections<E> asImmutable(List<E> list) {
        return list instanceof ImmutableCollections ? (ImmutableCollections<E>) list : new ImmutableCollections<>(list);
    }
}
