package sqlite.core;

import app.sqlite.core.StatementPointer;
import sqlite.jdbc.SqliteConnection;

public class BatchStatement {
    public Object[] batch;
    public int batchQueryCount;
    public SqliteConnection connection;
    public StatementPointer pointer;
}
