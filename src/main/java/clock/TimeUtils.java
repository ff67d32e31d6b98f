/*
 * Reads the system wall-clock time in milliseconds through one static method.
 */
package clock;

/**
 * The clock.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
