package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** A surface processor: one input texture drawn to each registered output surface on its GL thread. */
public class ResourceHolder implements SurfaceTexture.OnFrameAvailableListener {
    public Executor executor;
    public Handler handler;
    public int inputCount;
    public final Map<OutputSurface, Surface> outputSurfaces = new LinkedHashMap<>();
    public GlRenderer renderer = new GlRenderer();

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        surfaceTexture.updateTexImage();
    }
}
