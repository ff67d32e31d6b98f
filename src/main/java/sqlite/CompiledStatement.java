package sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled SQL statement; execute runs it.
 */
public final class CompiledStatement {
    public final SQLiteStatement a;

    public CompiledStatement(SQLiteStatement statement) {
        this.a = statement;
    }

    public final void execute() {
        a.execute();
    }
}
