/*
 * Throws exceptions without a message when an argument test is false or a state value is null.
 */
package mediautil;

/** Argument and state checks. */
public class MediaChecks {

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the value, so a caller can check and assign in one step.
     */
    public static <T> T checkStateNotNull(T value) {
        if (value == null) {
            throw new IllegalStateException();
        }
        return value;
    }
}
