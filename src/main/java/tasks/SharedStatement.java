package tasks;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.CompiledStatement;

/**
 * One SQL statement compiled once and lent out again and again: acquire lends it, or a fresh copy
 * while it is lent, and release gives it back.
 */
public abstract class SharedStatement {
    public final SQLiteDatabase database;
    public final AtomicBoolean lent = new AtomicBoolean(false);
    public CompiledStatement statement;

    protected SharedStatement(SQLiteDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public final CompiledStatement acquire() {
        if (lent.compareAndSet(false, true)) {
            if (statement == null) {
                statement = new CompiledStatement(database.compileStatement(createQuery()));
            }
            return statement;
        }
        return new CompiledStatement(database.compileStatement(createQuery()));
    }

    public final void release(CompiledStatement released) {
        if (released == statement) {
            lent.set(false);
        }
    }
}
