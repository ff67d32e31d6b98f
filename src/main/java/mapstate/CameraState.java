package mapstate;

import org.maplibre.android.geometry.LatLng;

/**
 * {@link app.camera.CameraState} under the name these callers use.
 */
public class CameraState extends app.camera.CameraState {

    public CameraState(LatLng target, double bearing, double tilt, double zoom, Object padding) {
        super(target, bearing, tilt, zoom, padding);
    }
}
