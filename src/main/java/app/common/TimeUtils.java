package app.common;

/**
 * {@link time.TimeUtils} under the name these callers use.
 */
public class TimeUtils extends time.TimeUtils {
}
