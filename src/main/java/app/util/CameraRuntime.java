package app.util;

import java.util.concurrent.Executor;

/** The camera's runtime: the executor its set-up work runs on. */
public class CameraRuntime {
    public final Executor cameraExecutor;

    public CameraRuntime(Executor cameraExecutor) {
        this.cameraExecutor = cameraExecutor;
    }
}
