package camera;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

/**
 * Moves the camera to a target, bearing, tilt, zoom and padding; a null target or padding and a
 * negative bearing, tilt or zoom keep the map's current value.
 */
public class PositionMove implements CameraMove {
    public final LatLng target;
    public final double bearing;
    public final double tilt;
    public final double zoom;
    public final double[] padding;

    public PositionMove(LatLng target, double bearing, double tilt, double zoom, double[] padding) {
        this.target = target;
        this.bearing = bearing;
        this.tilt = tilt;
        this.zoom = zoom;
        this.padding = padding;
    }

    @Override
    public CameraPosition getCameraPosition(MapLibreMap map) {
        CameraPosition current = map.getCameraPosition();
        return new CameraPosition.Builder()
                .target(target != null ? target : current.target)
                .bearing(bearing < 0 ? current.bearing : bearing)
                .tilt(tilt < 0 ? current.tilt : tilt)
                .zoom(zoom < 0 ? current.zoom : zoom)
                .padding(padding != null ? padding : current.padding)
                .build();
    }
}
