package compat;

import android.hardware.camera2.CameraAccessException;

/** A camera that could not be reached. */
public class CameraAccessFailure extends Exception {
    public CameraAccessFailure(CameraAccessException cause) {
        super(cause);
    }
}
