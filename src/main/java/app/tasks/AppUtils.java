package app.tasks;

public class AppUtils {

    public AppUtils() {
    }

    public static Object getWorkManager(android.content.Context a0) {
        return null;
    }

    public static boolean isNormalValue(double a0) {
        return false;
    }

    public static long toMantissaBits(double a0) {
        return 0L;
    }

    public static Object generationalId(Object a0) {
        return null;
    }
}
