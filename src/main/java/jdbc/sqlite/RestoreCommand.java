package jdbc.sqlite;

import java.sql.SQLException;
import java.util.regex.Pattern;

import org.sqlite.ExtendedCommand;
import org.sqlite.core.NativeDB;

/**
 * "restore [db] from file": replaces a database of the connection with a file's content.
 */
public class RestoreCommand extends ExtendedCommand.RestoreCommand implements NativeDbCallback {
    public static final Pattern pattern = Pattern.compile(
            "restore(\\s+(\"[^\"]*\"|'[^']*'|\\S+))?\\s+from\\s+(\"[^\"]*\"|'[^']*'|\\S+)", Pattern.CASE_INSENSITIVE);

    public RestoreCommand(String destDbName, String sourceFilename) {
        super(destDbName, sourceFilename);
    }

    @Override
    public void configure(NativeDB db) throws SQLException {
        execute(db);
    }
}
