package camera;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * The camera runtime of the process: initializeFuture completes once it has started, and its set-up
 * work runs on the camera executor. A runtime whose start has no work of its own is started when it
 * is made.
 */
public class CameraRuntime extends app.util.CameraRuntime {
    public ListenableFuture<Void> initializeFuture = Futures.immediateFuture(null);

    public CameraRuntime(Executor cameraExecutor) {
        super(cameraExecutor);
    }
}
