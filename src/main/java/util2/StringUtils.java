/*
 * Null-tolerant text checks used by the trip loaders.
 */
package util2;

/** Text helpers of the trip loaders. */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Null or zero length counts as empty; spaces do not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String orDefault(String text, String fallback) {
        return text != null ? text : fallback;
    }
}
