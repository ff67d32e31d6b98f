package app.sqlite;

import java.sql.Connection;

/**
 * The metadata of a database, read through its connection.
 */
public class DatabaseMetaDataImpl {
    public final Connection conn;

    public DatabaseMetaDataImpl(Connection conn) {
        this.conn = conn;
    }
}
