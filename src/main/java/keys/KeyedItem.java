package keys;

/**
 * An item ordered by its key (TypedComparator kind 4 compares keys as Comparables).
 */
public class KeyedItem {
    public Object key;
}
