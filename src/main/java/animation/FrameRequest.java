package animation;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A request for a surface of a given size. The consumer provides the surface and is told on the
 * given executor when the producer is done with it.
 */
public class FrameRequest {
    public final Size resolution;
    public final boolean isAuxiliary;
    public Surface surface;
    public Executor releaseExecutor;
    public Object releaseCallback;
    public Executor listenerExecutor;
    public Object listener;

    public FrameRequest(Size resolution, boolean isAuxiliary) {
        this.resolution = resolution;
        this.isAuxiliary = isAuxiliary;
    }

    public void provideSurface(Surface surface, Executor executor, Object onReleased) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaseCallback = onReleased;
    }

    /** The listener is told of transform changes on the executor. */
    public void addListener(Executor executor, Object listener) {
        this.listenerExecutor = executor;
        this.listener = listener;
    }
}
