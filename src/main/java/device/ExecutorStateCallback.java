/*
 * Wraps a camera StateCallback so that each of the four overridden events is posted to the given
 * executor instead of running on the thread that reported it. The camera and error code are
 * captured into the lambda unchanged.
 */
package device;

import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

/** Hands each camera state change on to callback, on executor. */
public class ExecutorStateCallback extends CameraDevice.StateCallback {
    public final Executor executor;
    public final CameraDevice.StateCallback callback;

    public ExecutorStateCallback(Executor executor, CameraDevice.StateCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        // The thread and the ordering of delivery depend wholly on the executor; a direct executor
        // runs the callback inline.
        executor.execute(() -> callback.onOpened(camera));
    }

    @Override
    public void onClosed(CameraDevice camera) {
        executor.execute(() -> callback.onClosed(camera));
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        executor.execute(() -> callback.onDisconnected(camera));
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        executor.execute(() -> callback.onError(camera, error));
    }
}
