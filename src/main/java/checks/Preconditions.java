package checks;

/**
 * Checks of arguments and state: checkNotNull fails when the value is null, checkState when the
 * expression is false, each with the given message.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
