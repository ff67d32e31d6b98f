package m9;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.function.Supplier;

/**
 * The event store over its SQLite database (tables transport_contexts, events, event_payloads,
 * event_metadata, log_event_dropped and global_log_event_state): config d, clock b and the app's
 * package name e.
 */
public class i {
    /** The encoding of payloads stored without an encoding name. */
    public static final c9.c_2 f = new c9.c_2("proto");

    public final SQLiteDatabase a;
    public final Clock b;
    public final a_2 d;
    public final Supplier<String> e;

    public i(SQLiteDatabase database, a_2 config, Clock clock, Supplier<String> packageName) {
        this.a = database;
        this.d = config;
        this.b = clock;
        this.e = packageName;
    }

    /** The wall clock, in ms. */
    public interface Clock {
        long d();
    }

    public SQLiteDatabase c() {
        return a;
    }

    /** The row id of the transport context, or null when it has none yet. */
    public static Long f(SQLiteDatabase database, f9.k_2 transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        String priority = String.valueOf(p9.a_2.a(transportContext.c));
        String[] args;
        if (transportContext.b == null) {
            selection.append(" and extras is null");
            args = new String[]{transportContext.a, priority};
        } else {
            selection.append(" and extras = ?");
            args = new String[]{transportContext.a, priority, Base64.encodeToString(transportContext.b, 0)};
        }
        try (Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(), args,
                null, null, null)) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    /** Runs the step inside one transaction of the database and returns its result. */
    public Object g(g_2 step) {
        SQLiteDatabase database = c();
        database.beginTransaction();
        try {
            Object result = step.apply_2(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds count to the events dropped from the log source for the reason. */
    public void o(long count, LogEventDropped.Reason reason, String logSource) {
        SQLiteDatabase database = c();
        String reasonNumber = String.valueOf(reason.getNumber());
        try (Cursor cursor = database.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                new String[]{logSource, reasonNumber})) {
            if (cursor.moveToFirst()) {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                        + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reasonNumber});
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reasonNumber);
        values.put("events_dropped_count", count);
        database.insert("log_event_dropped", null, values);
    }
}
