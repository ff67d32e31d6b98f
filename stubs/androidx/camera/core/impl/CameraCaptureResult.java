// Stand-in for CameraX's CameraCaptureResult (androidx.camera is not served here): what a capture
// result tells of its frame.
package androidx.camera.core.impl;

import android.hardware.camera2.CaptureResult;

import app.util.ExifDataBuilder;

public interface CameraCaptureResult {
    CameraCaptureMetaData.AfState getAfState();

    CameraCaptureMetaData.AeState getAeState();

    CameraCaptureMetaData.AwbState getAwbState();

    long getTimestamp();

    CaptureResult getCaptureResult();

    void populateExifData(ExifDataBuilder builder);
}
