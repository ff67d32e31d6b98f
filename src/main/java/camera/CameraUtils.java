package camera;

import app.graphics.TripQueries;

import com.velbevik.map.MapLibreIMap;

import org.maplibre.android.geometry.LatLngBounds;

/**
 * The camera moves of {@link TripQueries} under the name these callers use.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /** Fits the map to bounds, or centres it on them when toCenter; zoom -1 takes the default. */
    public static void moveCamera(boolean animate, boolean toCenter, LatLngBounds bounds, float zoom, MapLibreIMap map) {
        TripQueries.moveCamera(animate, toCenter, bounds, zoom, map);
    }
}
