/*
 * Pairs a NativeDatabase with an autoCommit flag that starts true and that getAutoCommit reads.
 */
package sqlite.jdbc;

import sqlite.core.NativeDatabase;

public class SqliteConnection {
    public NativeDatabase database;
    public boolean autoCommit = true;

    public boolean getAutoCommit() {
        return autoCommit;
    }
}
