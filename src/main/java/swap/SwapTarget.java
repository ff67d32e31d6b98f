package swap;

/**
 * A view that one swap animation moves out of the way of another.
 */
public interface SwapTarget {
}
