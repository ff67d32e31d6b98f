/*
 * notNull throws NullPointerException, with String.valueOf(message) as its text, when value is
 * null, and otherwise returns it.
 */
package checks;

/** Argument checks. */
public final class ArgChecks {
    private ArgChecks() {
    }

    public static <T> T notNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
