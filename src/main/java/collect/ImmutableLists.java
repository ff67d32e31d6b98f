package collect;

/** Immutable lists of given elements. */
public final class ImmutableLists {
    private ImmutableLists() {
    }

    @SafeVarargs
    public static <E> ImmutableCollections<E> of(E... elements) {
        return new ArrayImmutableList<>(elements);
    }
}
