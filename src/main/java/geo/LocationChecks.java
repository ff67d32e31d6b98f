package geo;

public class LocationChecks {

    public static boolean isInvalid(Object a0) {
        return false;
    }

    public static Object logStatus(Object a0, Object a1) {
        return null;
    }
}
