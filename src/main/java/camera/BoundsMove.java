package camera;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Moves the camera so that the bounds fill the map.
 */
public class BoundsMove implements CameraMove {
    public final LatLngBounds bounds;

    public BoundsMove(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        return map.getCameraForLatLngBounds(bounds);
    }
}
