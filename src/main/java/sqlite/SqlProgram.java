package sqlite;

import androidx.sqlite.db.SupportSQLiteProgram;

/** A compiled statement that query arguments are bound to. */
public interface SqlProgram extends SupportSQLiteProgram {
}
