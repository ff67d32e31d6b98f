/*
 * Callback that configures an open native SQLite database and may fail with SQLException.
 */
package jdbc.sqlite;

import java.sql.SQLException;

import org.sqlite.core.NativeDB;

public interface NativeDbCallback {

    void configure(NativeDB db) throws SQLException;

}
