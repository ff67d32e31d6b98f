/*
 * Holds an sdkInt field and a binary search helper that returns 0 for any input.
 */
package mediautil;

public class MediaUtil {

    public static Object sdkInt;

    public static int binarySearchCeil(Object a0, Object a1, Object a2) {
        return 0;
    }
}
