/*
 * Offers one static request method taking six untyped arguments.
 */
package common;

public class HttpCalls {

    public static Object request(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
        return null;
    }
}
