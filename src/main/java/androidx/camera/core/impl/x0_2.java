package androidx.camera.core.impl;

/**
 * The listener of an image reader: c is told that the reader has an image.
 */
public interface x0_2 {
    void c(y0_2 reader);
}
