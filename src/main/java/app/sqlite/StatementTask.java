package app.sqlite;

import org.sqlite.jdbc3.JDBC3PreparedStatement;

import java.sql.SQLException;

/**
 * Runs one call on a prepared statement, chosen by kind. 0 executes and returns the result set, 1
 * executes and returns whether columns came back, and any other value runs an update and returns
 * the change count as a Long.
 */
public final class StatementTask implements SqlTask {

    public final int kind;
    public final JDBC3PreparedStatement statement;

    public StatementTask(JDBC3PreparedStatement statement, int kind) {
        this.kind = kind;
        this.statement = statement;
    }

    // The statement's result flags, batch and native pointer are sqlite-jdbc's own; its public
    // executeQuery, execute and executeLargeUpdate run each call (and reset the native statement
    // when execution fails).
    @Override
    public final Object call() throws SQLException {
        switch (this.kind) {
            case 0 -> {
                return this.statement.executeQuery();
            }
            case 1 -> {
                // A nonzero column count means the statement produced rows to read, not an
                // update count.
                return this.statement.execute();
            }
            default -> {
                Long changes = this.statement.executeLargeUpdate();
                return changes;
            }
        }
    }
}
