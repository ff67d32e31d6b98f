/*
 * Wraps a camera availability callback so each event is re-posted to an executor. Both events
 * check the disabled flag under the lock before posting.
 */
package compat;

import android.hardware.camera2.CameraManager;

import java.util.concurrent.Executor;

/** Hands availability changes on to listener, on executor, until disabled. */
public class ExecutorAvailabilityCallback extends CameraManager.AvailabilityCallback {
    /**
     * Guards disabled, so a check and a post cannot interleave with a change to the flag.
     */
    public final Object lock = new Object();
    public boolean disabled;
    public final Executor executor;
    public final CameraManager.AvailabilityCallback listener;

    public ExecutorAvailabilityCallback(Executor executor, CameraManager.AvailabilityCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        synchronized (lock) {
            if (!disabled) {
                // The listener runs on the executor, not the camera thread; events posted before
                // disabled is set still run.
                executor.execute(() -> listener.onCameraAvailable(cameraId));
            }
        }
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        synchronized (lock) {
            if (!disabled) {
                executor.execute(() -> listener.onCameraUnavailable(cameraId));
            }
        }
    }
}
