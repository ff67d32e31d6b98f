package camera;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The camera runtime of the process: initializeFuture completes once it has started. This
 * device has no camera service to wait for, so the runtime is started when it is made.
 */
public class CameraRuntime {
    public final ListenableFuture<Void> initializeFuture = Futures.immediateFuture(null);
}
