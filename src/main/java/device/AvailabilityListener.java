package device;

import android.hardware.camera2.CameraManager;

/** Told when a camera comes and goes. */
public abstract class AvailabilityListener extends CameraManager.AvailabilityCallback {
}
