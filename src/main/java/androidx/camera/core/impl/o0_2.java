package androidx.camera.core.impl;

/**
 * The failure of a capture session whose surface a was closed.
 */
public final class o0_2 extends Exception {
    public final q0_2 a;

    public o0_2(q0_2 surface, String message) {
        super(message);
        this.a = surface;
    }
}
