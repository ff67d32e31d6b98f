package androidx.camera.core.impl;

/** A set of camera options: i gives the value of an option, or the default. */
public interface l0_2 {
    Object i(Object option, Object defaultValue);
}
