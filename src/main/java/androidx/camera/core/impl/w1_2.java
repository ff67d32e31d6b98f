package androidx.camera.core.impl;

/** Told when a capture session configuration fails. */
public interface w1_2 {
    void a(a2_2 config, x1_2 error);
}
