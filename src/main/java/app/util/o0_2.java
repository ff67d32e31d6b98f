package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import androidx.camera.core.impl.m1_2;

import java.util.concurrent.Executor;

/**
 * The camera preview of a screen (Preview under its short name): the view its frames are drawn in
 * is given by B, and p is the executor the drawing surface is handed over on (w, the main thread's,
 * by default).
 */
public final class o0_2 extends d1_2 {
    public static final Executor w = new Handler(Looper.getMainLooper())::post;

    public Executor p = w;
    public SurfaceView surfaceProvider;

    public o0_2(m1_2 config) {
        super(config);
    }

    public void B(SurfaceView provider) {
        this.surfaceProvider = provider;
    }
}
