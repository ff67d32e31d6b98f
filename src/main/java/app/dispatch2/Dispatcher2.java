package app.dispatch2;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import processing.GlRenderer;
import processing.OutputSurface;

/**
 * A surface processor with two inputs, a main and an auxiliary texture; only the main one drives
 * the frames drawn to the output surfaces.
 */
public class Dispatcher2 implements SurfaceTexture.OnFrameAvailableListener {
    public SurfaceTexture auxiliaryTexture;
    public Executor executor;
    public Handler handler;
    public int inputCount;
    public SurfaceTexture mainTexture;
    public final Map<OutputSurface, Surface> outputSurfaces = new LinkedHashMap<>();
    public GlRenderer renderer = new GlRenderer();

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
        if (auxiliaryTexture != null) {
            auxiliaryTexture.updateTexImage();
        }
    }
}
