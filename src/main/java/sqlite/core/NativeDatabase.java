package sqlite.core;

import java.sql.SQLException;

/** The native database that runs prepared statements. */
public class NativeDatabase {
    public long[] executeBatch(Object handle, int count, Object[] batch, boolean autoCommit) throws SQLException {
        throw new SQLException("no native database");
    }
}
