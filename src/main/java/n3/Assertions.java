/*
 * Returns value unchanged when non-null, else throws NullPointerException with
 * String.valueOf(message), so a null message reads "null".
 */
package n3;

/** Argument checks. */
public class Assertions {

    public static <T> T checkNotNull(@androidx.annotation.Nullable T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
