package app.camera.factory;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;

/**
 * Camera moves of the MapLibre map.
 */
public final class CameraUpdates {

    private CameraUpdates() {
    }

    /** The move that puts the camera at position. */
    public static CameraUpdate toCameraState(CameraPosition position) {
        return CameraUpdateFactory.newCameraPosition(position);
    }
}
