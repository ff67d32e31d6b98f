/*
 * Joins its string arguments, in order, into one string.
 */
package concat;

/**
 * Joins texts into one.
 */
public final class ConcatUtils {

    private ConcatUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part appends the text "null", and no parts give an empty string.
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
