package travelhelpers;

public class TravelUtilsHelper {

    public static Object query(Object a0, Object a1, Object a2) {
        return null;
    }

    public static Object requestLocation(Object a0) {
        return null;
    }

    public static Object showMessage(Object a0, Object a1) {
        return null;
    }
}
