/*
 * Returns its argument unchanged, or throws NullPointerException with the message when it is null.
 */
package guards;

/** Argument checks. */
public final class Guard {
    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
