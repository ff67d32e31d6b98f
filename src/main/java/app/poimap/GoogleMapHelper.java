package app.poimap;

public class GoogleMapHelper {

    public GoogleMapHelper() {
    }

    /** The camera move of MarkerMapUtils, on the bounds given. */
    public static Object moveCamera(boolean a0, boolean a1, Object a2, float a3, com.velbevik.map.google.GoogleMtripMap a4) {
        app.map.marker2.MarkerMapUtils.moveCamera(a0, a1, (com.google.android.gms.maps.model.LatLngBounds) a2, a3, a4);
        return null;
    }
}
