package app.sqlite;

import java.sql.SQLException;

/**
 * One step run against a prepared statement; its result depends on the step.
 */
public interface SqlTask {

    Object call() throws SQLException;
}
