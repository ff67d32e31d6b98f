package animation;

/**
 * A point of an animation curve at a position (TypedComparator kind 0 sorts by position).
 */
public class KeyPoint {
    public int position;
}
