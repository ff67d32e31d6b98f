/*
 * acquire returns null, and release ignores the statement it is given.
 */
package app.tasks;

public class SharedStatement {

    public SharedStatement() {
    }

    public app.sqlite.SqlStatement acquire() {
        return null;
    }

    public void release(app.sqlite.SqlStatement a0) {
    }
}
