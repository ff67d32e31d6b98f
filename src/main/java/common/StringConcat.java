/*
 * Both methods give the same result; a null part appears as "null".
 */
package common;

/** Joins parts in order. */
public class StringConcat {

    public static String join(Object p0, Object p1, Object p2) {
        return String.valueOf(p0) + p1 + p2;
    }

    public static String appendAll(Object p0, Object p1, Object p2) {
        return String.valueOf(p0) + p1 + p2;
    }
}
