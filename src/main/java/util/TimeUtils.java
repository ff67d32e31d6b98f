package util;

/**
 * The trip's date helpers of {@link time.TimeUtils}, under the name these callers use.
 */
public class TimeUtils extends time.TimeUtils {
}
