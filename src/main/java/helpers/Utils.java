package helpers;

/** Small helpers of the network and media code. */
public class Utils {

    public static Object cacheKeyOf(Object a0) {
        return null;
    }

    public static Object dimensionOf(Object a0, Object a1) {
        return null;
    }

    public static Object logException(Object a0, Object a1, Object a2) {
        return null;
    }

    public static Object writeResponse(Object a0, Object a1) {
        return null;
    }

    public static boolean isEmpty(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                || (value instanceof java.util.Collection && ((java.util.Collection) value).isEmpty());
    }
}
