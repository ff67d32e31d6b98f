package helpers;

public class UiHelper {

    public static Object confirmRestart(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static Object downloadDocument(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        return null;
    }

    public static String formatDateRange(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }

    public static Object translateName(Object a0, Object a1) {
        return null;
    }
}
