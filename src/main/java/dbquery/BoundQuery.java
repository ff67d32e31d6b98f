/*
 * Holds one static acquire method that ignores both arguments and always returns null.
 */
package dbquery;

public class BoundQuery {

    public static Object acquire(Object a0, Object a1) {
        return null;
    }
}
