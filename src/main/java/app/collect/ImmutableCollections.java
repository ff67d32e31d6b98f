package app.collect;

public class ImmutableCollections {
    public static app.collect.UnmodifiableIterator EMPTY_ITERATOR;

    public ImmutableCollections() {
    }

    public static Object asImmutable(app.collect.ImmutableList a0) {
        return null;
    }
}
