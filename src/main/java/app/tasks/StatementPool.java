/*
 * acquire returns null, and release ignores the statement passed to it.
 */
package app.tasks;

public class StatementPool {

    public StatementPool() {
    }

    public app.sqlite.SqlStatement acquire() {
        return null;
    }

    public void release(app.sqlite.SqlStatement a0) {
    }
}
