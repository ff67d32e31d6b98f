/*
 * Lets sqlite-jdbc's backup command run as a NativeDbCallback: configure performs the backup on
 * the native database it receives.
 */
package jdbc.sqlite;

import java.sql.SQLException;
import java.util.regex.Pattern;

import org.sqlite.ExtendedCommand;
import org.sqlite.core.NativeDB;

/**
 * "backup [db] to file": copies a database of the connection to a file.
 */
public class BackupCommand extends ExtendedCommand.BackupCommand implements NativeDbCallback {
    /**
     * Group 2 is the optional source database and group 3 the target file, each double-quoted,
     * single-quoted or unbroken non-space text; case is ignored.
     */
    public static final Pattern pattern = Pattern.compile(
            "backup(\\s+(\"[^\"]*\"|'[^']*'|\\S+))?\\s+to\\s+(\"[^\"]*\"|'[^']*'|\\S+)", Pattern.CASE_INSENSITIVE);

    public BackupCommand(String sourceDbName, String destFilename) {
        super(sourceDbName, destFilename);
    }

    @Override
    public void configure(NativeDB db) throws SQLException {
        execute(db);
    }
}
