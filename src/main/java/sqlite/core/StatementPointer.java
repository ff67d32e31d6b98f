package sqlite.core;

import java.sql.SQLException;

/** The native handle of a prepared statement, guarded by its lock. */
public class StatementPointer {
    public Object handle;
    public Object lock = new Object();

    public void ensureOpen() throws SQLException {
        if (handle == null) {
            throw new SQLException("statement is not executing");
        }
    }
}
