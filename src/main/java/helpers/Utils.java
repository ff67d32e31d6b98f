package helpers;

public class Utils {

    public static Object cacheKeyOf(Object a0) {
        return null;
    }

    public static Object dimensionOf(Object a0, Object a1) {
        return null;
    }

    public static boolean isEmpty(Object a0) {
        return false;
    }

    public static Object logException(Object a0, Object a1, Object a2) {
        return null;
    }

    public static Object writeResponse(Object a0, Object a1) {
        return null;
    }
}
