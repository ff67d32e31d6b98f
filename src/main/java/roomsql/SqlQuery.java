/*
 * acquire accepts two objects and always returns null; the class keeps no state.
 */
package roomsql;

public class SqlQuery {

    public static Object acquire(Object a0, Object a1) {
        return null;
    }
}
