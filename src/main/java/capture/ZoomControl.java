package capture;

import android.hardware.camera2.TotalCaptureResult;

import cameraconfig.RequestOptionsBuilder;

/**
 * The zoom of a camera: its range, the options it adds to each capture request, and what it does
 * with each capture result.
 */
public interface ZoomControl {

    float getMinZoom();

    float getMaxZoom();

    void addRequestOption(RequestOptionsBuilder builder);

    void resetZoom();

    void onCaptureResult(TotalCaptureResult result);
}
