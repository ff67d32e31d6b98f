package app.tasks;

public class AppUtils {

    /** A cached list that AppSettings.reload drops. */
    public static java.util.Map<Object, Object> cache;

    public AppUtils() {
    }

    public static Object getWorkManager(android.content.Context a0) {
        return null;
    }

    public static Object generationalId(Object a0) {
        return null;
    }

    /** A finite number. */
    public static boolean isNormalValue(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** The significand of a finite value, with its implicit leading bit for normal values. */
    public static long toMantissaBits(double value) {
        long bits = Double.doubleToRawLongBits(value) & 0xFFFFFFFFFFFFFL;
        return Math.getExponent(value) == Double.MIN_EXPONENT - 1 ? bits << 1 : bits | 0x10000000000000L;
    }
}
