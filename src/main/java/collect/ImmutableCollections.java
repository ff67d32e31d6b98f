package collect;

public class ImmutableCollections {
    public static collect.ListIteratorView EMPTY_ITERATOR;

    public ImmutableCollections() {
    }

    public static collect.ImmutableListBuilder builder() {
        return null;
    }

    public Object get(int a0) {
        return null;
    }

    public Object size() {
        return null;
    }

    public void subList(int a0, int a1) {
    }

    public static Object copy(Object a0) {
        return null;
    }
}
