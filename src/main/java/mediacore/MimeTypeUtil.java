/*
 * A MIME type helper whose normalize returns null for any input.
 */
package mediacore;

public class MimeTypeUtil {

    public static Object normalize(Object a0) {
        return null;
    }
}
