package sqlite.jdbc;

import sqlite.core.NativeDatabase;

public class SqliteConnection {
    public NativeDatabase database;
}
