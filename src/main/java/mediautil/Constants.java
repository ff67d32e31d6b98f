/*
 * Holds the device API level and a helper that clamps a long.
 */
package mediautil;

import android.os.Build;

/**
 * Platform facts of the media code.
 */
public final class Constants {

    public static final int apiLevel = Build.VERSION.SDK_INT;

    private Constants() {
    }

    public static long clamp(long value, long min, long max) {
        // clamp(15, 0, 10) gives 10; when min exceeds max, min wins: clamp(4, 5, 3) gives 5.
        return Math.max(min, Math.min(value, max));
    }
}
