/*
 * Its constructor takes a map point, three doubles and an object, and stores none of them.
 */
package app.camera;

public class CameraState {

    public CameraState(org.maplibre.android.geometry.LatLng a0, double a1, double a2, double a3, Object a4) {
    }
}
