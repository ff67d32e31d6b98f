package androidx.camera.core.impl;

/**
 * The capture session a request goes to; a is the session it stands for.
 */
public final class f2_2 {
    public final Object a;

    public f2_2(Object session) {
        this.a = session;
    }
}
