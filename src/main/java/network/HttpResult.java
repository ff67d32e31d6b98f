/*
 * Holds one static check, isSuccessful, that takes and returns plain objects.
 */
package network;

public class HttpResult {

    public static Object isSuccessful(Object a0) {
        return null;
    }
}
