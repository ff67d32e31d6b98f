/*
 * A null check that returns its argument, so it can wrap an expression.
 */
package mediautil;

/** Argument checks. */
public class Checks {

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
