/*
 * Wraps an SQLiteStatement and forwards each bind call to it by parameter index, then runs the
 * insert with executeInsert.
 */
package app.db.binding;

import android.database.sqlite.SQLiteStatement;

import app.util2.AppUtils;

public final class StatementBinder {

    private final SQLiteStatement statement;

    public StatementBinder(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * A null value is bound as an empty string, so the column never receives SQL NULL through this
     * method.
     */
    public void bindString(int index, String value) {
        value = AppUtils.nonNullOr(value, "");
        statement.bindString(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /**
     * The int is bound as its decimal text rather than as an integer, so 42 is bound as the string
     * "42".
     */
    public void bindInt(int index, int value) {
        statement.bindString(index, value + "");
    }

    /** Runs the insert with the bound values; returns the new row id, or -1 on failure. */
    public long executeInsert() {
        return statement.executeInsert();
    }
}
