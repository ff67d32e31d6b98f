package sqlite.core;

import sqlite.jdbc.SqliteConnection;

/** A statement with queued parameter sets, run together by executeBatch. */
public class BatchStatement {
    public Object[] batch;
    public int batchQueryCount;
    public SqliteConnection connection;
    public StatementPointer pointer;

    public void clearBatch() {
        batch = null;
        batchQueryCount = 0;
    }
}
