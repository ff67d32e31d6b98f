package androidx.camera.core.impl;

/**
 * A choice of cameras by the way they face: a is the lens facing that is kept (0 front, 1 back).
 */
public final class a1_2 {
    public final int a;

    public a1_2(int lensFacing) {
        this.a = lensFacing;
    }
}
