package preview;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Provides the surface a preview asks for: surfaceRequest is the pending request of the stream.
 */
public class PreviewSurfaceProvider {
    public SurfaceRequest surfaceRequest;

    public PreviewSurfaceProvider(SurfaceRequest surfaceRequest) {
        this.surfaceRequest = surfaceRequest;
    }

    /**
     * A preview's request for a surface: the result of using it goes to the consumer.
     */
    public interface SurfaceRequest {
        void provideSurface(Surface surface, Executor executor, Consumer<Object> resultListener);
    }
}
