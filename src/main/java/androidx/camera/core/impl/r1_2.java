package androidx.camera.core.impl;

/**
 * An observer of a camera's state; its implementers take its calls through their own methods.
 */
public interface r1_2 {
}
