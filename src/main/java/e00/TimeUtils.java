package e00;

import java.time.OffsetDateTime;

import app.guide.store.BaseDao;

/**
 * The time helpers of {@link app.time.TimeUtils} under the names these callers use.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Epoch milliseconds of a date. */
    public static long toTimestamp(OffsetDateTime dateTime) {
        return app.time.TimeUtils.toEpochMillis(dateTime);
    }

    /** The voyage that a request without its own id is for: the main one. */
    public static int getDefaultVoyageId(BaseDao db) {
        return app.time.TimeUtils.getDefaultValue(db);
    }
}
