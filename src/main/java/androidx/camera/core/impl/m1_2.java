package androidx.camera.core.impl;

/**
 * The settings of a camera preview, made from its options a.
 */
public final class m1_2 {
    public final l1_2 a;

    public m1_2(l1_2 options) {
        this.a = options;
    }
}
