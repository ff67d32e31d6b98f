package markers;

/**
 * Marks a value slot that holds null, so that an empty slot and a null value can be told apart.
 */
public final class Sentinel {
    public static final Object NULL_VALUE = new Object();
}
