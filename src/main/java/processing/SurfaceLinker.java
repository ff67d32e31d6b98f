/*
 * An AsyncFunction that wraps a surface it is given in an OutputSurface with the stored format and
 * transform. It returns the result as a future that is already complete. Edge, pending surface and
 * listener are kept on the instance beside those two values.
 */
package processing;

import android.view.Surface;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import common.SurfaceTransformInfo;

/** Wraps an edge's surface, once it comes, as an output surface of the given format and transform. */
public class SurfaceLinker implements AsyncFunction<Surface, OutputSurface> {
    public final StreamEdge edge;
    public final DeferredSurface surface;
    public final int format;
    public final SurfaceTransformInfo transformInfo;
    public final Object listener;

    public SurfaceLinker(StreamEdge edge, DeferredSurface surface, int format, SurfaceTransformInfo transformInfo, Object listener) {
        this.edge = edge;
        this.surface = surface;
        this.format = format;
        this.transformInfo = transformInfo;
        this.listener = listener;
    }

    @Override
    public ListenableFuture<OutputSurface> apply(Surface input) {
        // Futures.immediateFuture returns a finished future, so anything chained on it runs at
        // once.
        return Futures.immediateFuture(new OutputSurface(input, format, transformInfo));
    }
}
