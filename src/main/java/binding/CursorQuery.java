package binding;

import androidx.sqlite.db.SimpleSQLiteQuery;

import sqlite.SqlProgram;

/** Binding of query arguments. */
public class CursorQuery {

    /** Binds each argument by its type, at indexes from 1; null arguments bind nothing. */
    public static void bindAll(SqlProgram program, Object[] args) {
        SimpleSQLiteQuery.bind(program, args);
    }
}
