package preview;

import androidx.camera.core.impl.k_2;
import androidx.camera.core.impl.r_2;
import androidx.camera.core.impl.y_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Waits for the next capture result of a camera: completes the completer with it and takes
 * itself off the camera's session callbacks.
 */
public class CaptureResultCallback extends k_2 {
    public final CallbackToFutureAdapter.Completer<Object> completer;
    public final y_2 cameraInfo;

    public CaptureResultCallback(CallbackToFutureAdapter.Completer<Object> completer, y_2 cameraInfo) {
        this.completer = completer;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void c(int captureConfigId, Object result) {
        completer.set(result);
        cameraInfo.g(this);
    }

    @Override
    public void b(int captureConfigId, r_2 failure) {
        completer.setException(new IllegalStateException("Capture failed: " + failure));
        cameraInfo.g(this);
    }

    @Override
    public void a(int captureConfigId) {
        completer.setCancelled();
        cameraInfo.g(this);
    }
}
