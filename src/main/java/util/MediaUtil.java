package util;

import androidx.media3.common.util.Util;

/**
 * The media helpers of {@link Util} that the playback code uses.
 */
public final class MediaUtil {

    public static final int SDK_INT = Util.SDK_INT;
    public static final int sdkInt = Util.SDK_INT;

    private MediaUtil() {
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    /** The index of the first value at or after the given one; inclusive keeps an equal value. */
    public static int binarySearchCeil(long[] values, long value, boolean inclusive) {
        return Util.binarySearchCeil(values, value, inclusive, true);
    }
}
