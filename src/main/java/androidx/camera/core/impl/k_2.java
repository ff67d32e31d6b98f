package androidx.camera.core.impl;

/**
 * A callback of camera captures, CameraCaptureCallback under its short name: a is told of a
 * cancelled capture, b of a failed one with its failure, c of a completed one with its result.
 */
public abstract class k_2 {
    public void a(int captureConfigId) {
    }

    public void b(int captureConfigId, r_2 failure) {
    }

    public void c(int captureConfigId, Object result) {
    }
}
