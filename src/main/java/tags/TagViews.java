/*
 * show takes three objects, uses none of them, and returns null on every call.
 */
package tags;

public class TagViews {

    public static Object show(Object a0, Object a1, Object a2) {
        return null;
    }
}
