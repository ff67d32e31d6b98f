package androidx.camera.core.impl;

/**
 * Why a camera capture failed; a is the reason.
 */
public final class r_2 {
    public final int a;

    public r_2(int reason) {
        this.a = reason;
    }
}
