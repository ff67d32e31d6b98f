package app.util;

/** Told each time the transform of a camera surface changes. */
public interface TransformInfoListener {
    void onTransformInfoUpdate(TransformInfo info);
}
