package app.sqlite;

import java.sql.SQLException;

import org.sqlite.SQLiteConnection;
import org.sqlite.core.DB;
import org.sqlite.jdbc4.JDBC4Statement;

/**
 * A statement of the served sqlite-jdbc driver, with the parts its query step uses: the connection's
 * database, exec, closeStatement (its internal close) and whether an update count is pending.
 */
public class JdbcStatement extends JDBC4Statement {

    /** The connection a statement runs on, as its database. */
    public static final class Connection {
        public final DB database;

        public Connection(DB database) {
            this.database = database;
        }
    }

    public final Connection connection;
    public boolean pendingUpdate;

    public JdbcStatement(SQLiteConnection conn) {
        super(conn);
        this.connection = new Connection(conn.getDatabase());
    }

    @Override
    public boolean exec() throws SQLException {
        return super.exec();
    }

    public void closeStatement() throws SQLException {
        internalClose();
    }
}
