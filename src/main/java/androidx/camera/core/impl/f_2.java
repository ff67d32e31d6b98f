package androidx.camera.core.impl;

/** One output of a session configuration: the surface a. */
public class f_2 {
    public final q0_2 a;

    public f_2(q0_2 surface) {
        this.a = surface;
    }
}
