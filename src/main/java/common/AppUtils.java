package common;

public class AppUtils {

    public AppUtils() {
    }

    public static boolean isEmptyList(java.util.List a0) {
        return false;
    }

    public static Object exists(Object a0) {
        return null;
    }

    public static Object formatDayOfMonth(Object a0, Object a1) {
        return null;
    }

    public static boolean isEmpty(Object a0) {
        return false;
    }

    public static Object isEmptyArray(Object a0) {
        return null;
    }

    public static Object isEmptySpanned(Object a0) {
        return null;
    }

    public static String orDefault(Object a0, Object a1) {
        return null;
    }

    public static Object parseJson(Object a0) {
        return null;
    }

    public static Object stripTags(Object a0) {
        return null;
    }

    public static Object toLinkedSpanned(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static String toQuotedList(Object a0) {
        return null;
    }
}
