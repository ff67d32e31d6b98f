package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.function.Supplier;

import app.tasks.DispatchAdapter;
import metrics.DropReason;
import sync.GuardException;
import sync.SyncGuard;
import synchronization.GuardedAction;

/**
 * The SQLite event store (m9.i) under the name the upload jobs use: its database, its clock and
 * limits, and the transaction that guards their critical sections.
 */
public class EventStore extends m9.i implements MetricsSource, EventRepository, SyncGuard {
    public final TimeSource clock;
    public final Limits config;

    public EventStore(SQLiteDatabase database, m9.a_2 limits, Clock clock, Supplier<String> packageName) {
        super(database, limits, clock, packageName);
        this.clock = clock::d;
        this.config = new Limits(limits.d);
    }

    /** The wall clock, in ms. */
    public interface TimeSource {
        long getTime();
    }

    /** The age in ms after which stored events are dropped. */
    public static final class Limits {
        public final long maxAgeMs;

        public Limits(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
        }
    }

    public SQLiteDatabase getDatabase() {
        return c();
    }

    public void recordDroppedEvents(long count, DropReason reason, String logSource) {
        o(count, reason == DropReason.MESSAGE_TOO_OLD ? LogEventDropped.Reason.MESSAGE_TOO_OLD
                : LogEventDropped.Reason.REASON_UNKNOWN, logSource);
    }

    /** Hands the cursor to the reader and closes it afterwards. */
    public static Object tryWithCursor(Cursor cursor, DispatchAdapter reader) {
        try {
            return reader.apply_2(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public Object runCriticalSection(GuardedAction action) {
        SQLiteDatabase database;
        try {
            database = getDatabase();
            database.beginTransaction();
        } catch (RuntimeException e) {
            throw new GuardException("Could not open the event store", e);
        }
        try {
            Object result = action.execute();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
