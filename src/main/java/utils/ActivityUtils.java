package utils;

/**
 * {@link support.ActivityUtils} under the name these callers use.
 */
public class ActivityUtils extends support.ActivityUtils {
}
