package app.sqlite;

import app.sqlite.core.BaseStatement;
import app.sqlite.core.StatementPointer;

import java.sql.SQLException;

/**
 * Runs one call on a prepared statement, chosen by kind. 0 executes and returns the result set, 1
 * executes and returns whether columns came back, and any other value runs an update and returns
 * the change count as a Long.
 */
public final class StatementTask implements SqlTask {

    public final int kind;
    public final PreparedStatementImpl statement;

    public StatementTask(PreparedStatementImpl statement, int kind) {
        this.kind = kind;
        this.statement = statement;
    }

    @Override
    public final Object call() throws SQLException {
        switch (this.kind) {
            case 0 -> {
                PreparedStatementImpl statement = this.statement;
                try {
                    statement.resultsWaiting = statement.conn.db.execute(statement, statement.batch);
                } catch (Throwable e) {
                    // reset the native statement when execution failed
                    if (!statement.pointer.closed) {
                        StatementPointer pointer = statement.pointer;
                        synchronized (pointer.db) {
                            // The reset needs an open handle, and it runs under the db lock like
                            // other native calls on this pointer.
                            pointer.ensureOpen();
                            pointer.db.reset(pointer.handle);
                        }
                    }
                    // Rethrown unchanged after the reset, so the caller sees the execution failure
                    // itself.
                    throw e;
                }
                return statement.getResultSet();
            }
            case 1 -> {
                PreparedStatementImpl statement = this.statement;
                boolean executed = false;
                try {
                    synchronized (statement.conn) {
                        statement.resultsWaiting = statement.conn.db.execute(statement, statement.batch);
                        statement.afterExecute();
                        executed = true;
                        // Read while the connection lock is still held, so no other statement run
                        // under that lock can change the count first.
                        statement.updateCount = statement.conn.db.changes();
                    }
                    // A nonzero column count means the statement produced rows to read, not an
                    // update count.
                    return statement.columnCount != 0;
                } catch (Throwable e) {
                    // reset the native statement only when execution itself failed
                    if (!executed && !statement.pointer.closed) {
                        StatementPointer pointer = statement.pointer;
                        synchronized (pointer.db) {
                            pointer.ensureOpen();
                            pointer.db.reset(pointer.handle);
                        }
                    }
                    throw e;
                }
            }
            default -> {
                BaseStatement statement = this.statement;
                Long changes;
                synchronized (statement.conn) {
                    // The whole update runs under the connection lock, so the returned count
                    // belongs to this statement.
                    long updated = statement.conn.db.executeUpdate(statement, statement.batch);
                    statement.afterExecute();
                    changes = updated;
                }
                return changes;
            }
        }
    }
}
