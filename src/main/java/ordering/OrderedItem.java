package ordering;

/**
 * An item with its place in a sequence (TypedComparator kind 12 sorts by order).
 */
public class OrderedItem {
    public int order;
}
