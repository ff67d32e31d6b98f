/*
 * Its static get ignores its argument and returns null for any input.
 */
package binding;

public class AppSession {

    public static Object get(Object a0) {
        return null;
    }
}
