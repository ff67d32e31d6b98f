/*
 * Holds a key, an untyped list of values, and links to the next and previous entries.
 */
package app.pool;

public class GroupEntry {
    public Object key;
    public app.pool.GroupEntry next;
    public app.pool.GroupEntry prev;
    public java.util.ArrayList values;

    public GroupEntry(Object a0) {
    }
}
