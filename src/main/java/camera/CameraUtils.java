package camera;

import com.velbevik.map.MapLibreIMap;

import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLngBounds;

/**
 * Moves a map's camera.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * Fits the map to bounds, with padding in pixels around them (none when negative); animated or
     * at once. around tells that the bounds were built around a centre.
     */
    public static void moveCamera(boolean animate, boolean around, LatLngBounds bounds, float padding, MapLibreIMap map) {
        if (bounds == null || map == null || map.mapLibreMap == null) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, Math.max(0, (int) padding));
        if (animate) {
            map.mapLibreMap.animateCamera(update);
        } else {
            map.mapLibreMap.moveCamera(update);
        }
    }
}
