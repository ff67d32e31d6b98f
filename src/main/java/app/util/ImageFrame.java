package app.util;

/**
 * One image that a camera's image reader hands out; closing it gives its buffer back to the reader.
 */
public interface ImageFrame extends AutoCloseable {
    @Override
    void close();
}
