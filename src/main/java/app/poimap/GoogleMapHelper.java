package app.poimap;

public class GoogleMapHelper {

    public GoogleMapHelper() {
    }

    public static Object moveCamera(boolean a0, boolean a1, Object a2, float a3, com.velbevik.map.google.GoogleMtripMap a4) {
        return null;
    }
}
