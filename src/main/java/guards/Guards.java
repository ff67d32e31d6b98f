/*
 * Static argument checks and a request-header helper.
 */
package guards;

/** Argument checks and request headers. */
public class Guards {

    public static Object authHeader(Object a0) {
        return null;
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" rather than failing.
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
