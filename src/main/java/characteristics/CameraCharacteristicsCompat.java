/*
 * Wraps one camera's CameraCharacteristics. get passes the key straight to it and returns null for
 * a key the camera does not provide.
 */
package characteristics;

import android.hardware.camera2.CameraCharacteristics;

/**
 * The characteristics of one camera.
 */
public class CameraCharacteristicsCompat {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
