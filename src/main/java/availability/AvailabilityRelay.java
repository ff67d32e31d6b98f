package availability;

import android.hardware.camera2.CameraManager;

/**
 * Hands camera availability changes on to one callback.
 */
public class AvailabilityRelay {
    public final CameraManager.AvailabilityCallback callback;

    public AvailabilityRelay(CameraManager.AvailabilityCallback callback) {
        this.callback = callback;
    }
}
