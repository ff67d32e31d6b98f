/*
 * getInstance ignores its argument and returns null on every call.
 */
package support;

public class PhotoStore {

    public static Object getInstance(Object a0) {
        return null;
    }
}
