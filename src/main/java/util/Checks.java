/*
 * require throws IllegalArgumentException without a message, checkState throws
 * IllegalStateException and checkNotNull throws NullPointerException.
 */
package util;

/**
 * Argument and state checks that throw when the condition fails.
 */
public class Checks {

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition, Object message) {
        if (!condition) {
            // String.valueOf turns a null message into the text "null".
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        // Returns the value, so a check can sit inline in an assignment.
        return value;
    }
}
