package androidx.camera.core.impl;

/**
 * Follows the constraints of scheduled work: a is the source of the state it reads.
 */
public final class q1_2 {
    public final Object a;

    public q1_2(Object source) {
        this.a = source;
    }
}
