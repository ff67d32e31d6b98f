package androidx.camera.core.impl;

import java.util.concurrent.Executor;

/**
 * What a camera tells of itself, CameraInfoInternal under its short name: c is the way its lens
 * faces (0 front, 1 back), h adds a callback of its session's captures, g takes one off.
 */
public interface y_2 {
    int c();

    void h(Executor executor, k_2 callback);

    void g(k_2 callback);
}
