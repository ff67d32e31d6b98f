package geo;

public class LocationChecks {

    public static Object isInvalid(Object a0) {
        return null;
    }

    public static Object logStatus(Object a0, Object a1) {
        return null;
    }
}
