package app.supplier;

/**
 * Supplies a value.
 */
public interface Wrapper {
    Object get();
}
