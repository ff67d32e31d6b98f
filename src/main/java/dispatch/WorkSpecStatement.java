package dispatch;

import android.database.sqlite.SQLiteDatabase;

import tasks.SharedStatement;

/**
 * The statement that marks all unfinished work as not yet handed to a scheduler, so that it is
 * scheduled again.
 */
public final class WorkSpecStatement extends SharedStatement {
    public WorkSpecStatement(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
    }
}
