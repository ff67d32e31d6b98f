package androidx.camera.core.impl;

/**
 * The settings of one capture request; a holds its options.
 */
public final class e2_2 {
    public final Object a;

    public e2_2(Object options) {
        this.a = options;
    }
}
