package app.sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled SQL statement of the work database; executeUpdate is the update/delete run.
 */
public interface SqlStatement extends SupportSQLiteStatement {

    default int executeUpdate() {
        return executeUpdateDelete();
    }
}
