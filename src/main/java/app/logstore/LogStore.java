/*
 * Reads and writes the event store with raw SQL on the SQLiteDatabase it is given. loadEvents
 * reads event ids for one backend and priority by joining events to their transport contexts, and
 * toIdList turns such events into a parenthesised SQL list. recordDroppedEvent keeps one counter
 * row for each log source and reason pair. None of these methods opens a transaction of its own.
 */
package app.logstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import app.priority.PriorityMapping;
import app.runtime.LogEventMetricModel;

/**
 * The event store over its SQLite database: events with their transport contexts, their metadata
 * and the counts of dropped events (log_event_dropped).
 */
public class LogStore {
    public LogStoreConfig config;
    public SQLiteDatabase database;

    public LogStore(SQLiteDatabase database, LogStoreConfig config) {
        this.database = database;
        this.config = config;
    }

    /** The ids of the events, as an SQL list such as "(4,7,9)". */
    public static String toIdList(Iterable<?> events) {
        StringBuilder ids = new StringBuilder("(");
        Iterator<?> iterator = events.iterator();
        while (iterator.hasNext()) {
            Object event = iterator.next();
            // Events contribute their id, and any other element is written with String.valueOf, so
            // plain ids work too. An empty iterable gives "()".
            ids.append(event instanceof PersistedEvent ? String.valueOf(((PersistedEvent) event).id) : String.valueOf(event));
            // The comma goes only between items, so the list has no trailing separator.
            if (iterator.hasNext()) {
                ids.append(',');
            }
        }
        return ids.append(')').toString();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Up to limit events of the context's backend and priority, oldest first, without metadata. */
    public List<Object> loadEvents(SQLiteDatabase db, LogEventMetricModel context, int limit) {
        ArrayList<Object> events = new ArrayList<>();
        // Runs on the db argument rather than the database field. Ordering by timestamp_ms before
        // LIMIT means a limit of 2 over events at times 5, 1 and 3 returns those at 1 and 3.
        try (Cursor cursor = db.rawQuery(
                "SELECT events._id FROM events JOIN transport_contexts ON events.context_id = transport_contexts._id"
                        + " WHERE transport_contexts.backend_name = ? AND transport_contexts.priority = ?"
                        + " ORDER BY events.timestamp_ms LIMIT ?",
                new String[]{context.backendName, String.valueOf(PriorityMapping.priorityToValue(context.priority)),
                        String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                // Each event gets an empty metadata map, so a loaded event carries only its id and
                // context.
                events.add(new PersistedEvent(cursor.getLong(0), context, new StoredEvent(new HashMap<>())));
            }
        }
        return events;
    }

    /** Adds count to the dropped events of the log source for the reason. */
    public void recordDroppedEvent(long count, LogEventDropped.Reason reason, String logSource) {
        // The reason is stored as the text of its number, and the lookup, update and insert all
        // use this same string.
        String reasonNumber = String.valueOf(reason.getNumber());
        try (Cursor cursor = database.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                new String[]{logSource, reasonNumber})) {
            // An existing row is incremented in place, so each log source and reason pair keeps a
            // single row.
            if (cursor.moveToFirst()) {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                        + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reasonNumber});
                return;
            }
        }
        // With no row yet, a new one is inserted starting at count.
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reasonNumber);
        values.put("events_dropped_count", count);
        database.insert("log_event_dropped", null, values);
    }
}
