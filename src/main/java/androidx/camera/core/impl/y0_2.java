package androidx.camera.core.impl;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A reader of camera images, ImageReaderProxy under its short name: b and m take the latest and
 * the next image, c gives the image format, f the most images it holds, d drops its listener and
 * h sets it.
 */
public interface y0_2 extends AutoCloseable {
    app.util.ImageFrame b();

    AutoCloseable m();

    int c();

    int f();

    void d();

    int getHeight();

    int getWidth();

    Surface getSurface();

    void h(x0_2 listener, Executor executor);

    @Override
    void close();
}
