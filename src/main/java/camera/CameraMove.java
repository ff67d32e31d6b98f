package camera;

import org.maplibre.android.camera.CameraUpdate;

/**
 * A change of a map's camera: the camera position it leads to from the map's current one.
 */
public interface CameraMove extends CameraUpdate {
}
