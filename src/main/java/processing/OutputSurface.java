package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

import common.SurfaceTransformInfo;

/** One output of a surface processor: the surface, its format and transform, and who to tell on close. */
public class OutputSurface {
    public final Surface surface;
    public final int format;
    public final SurfaceTransformInfo transformInfo;
    public Executor closeExecutor;
    public Object closeListener;
    public boolean closed;

    public OutputSurface(Surface surface, int format, SurfaceTransformInfo transformInfo) {
        this.surface = surface;
        this.format = format;
        this.transformInfo = transformInfo;
    }

    /** Gives the surface; the listener is told on the executor when it must be given back. */
    public Surface obtainSurface(Executor executor, Object onCloseRequested) {
        this.closeExecutor = executor;
        this.closeListener = onCloseRequested;
        return surface;
    }

    public void close() {
        closed = true;
    }
}
