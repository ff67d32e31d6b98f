/*
 * Checks an argument for null before use and hands the same value back, so callers can check and
 * assign in one step.
 */
package app.checks;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
