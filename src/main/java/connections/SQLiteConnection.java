package connections;

import java.sql.SQLException;
import java.util.Properties;

/**
 * The connection that jdbc.sqlite.SQLiteDriver opens: the served sqlite-jdbc connection.
 */
public class SQLiteConnection extends org.sqlite.jdbc4.JDBC4Connection {

    public SQLiteConnection(String url, String fileName, Properties info) throws SQLException {
        super(url, fileName, info);
    }
}
