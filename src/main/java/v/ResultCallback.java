package v;

import android.hardware.camera2.TotalCaptureResult;

/** Told of each capture result; returns true once it needs no more. */
public interface ResultCallback {
    boolean onResult(TotalCaptureResult result);
}
