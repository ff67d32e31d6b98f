package timing;

import app.guide.store.BaseDao;

import java.time.Duration;

/**
 * Time spans of the schedule notifications, in milliseconds since 1970.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static Duration between(long startMillis, long endMillis) {
        return Duration.ofMillis(endMillis - startMillis);
    }

    public static Duration between(java.time.OffsetDateTime start, java.time.OffsetDateTime end) {
        return Duration.between(start, end);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static int getCurrentTripId(BaseDao db) {
        return app.time.TimeUtils.currentTripId(db);
    }

    /** The run is skipped when the main trip has no dates or, with checkEnd, is over. */
    public static boolean shouldSkip(boolean checkEnd, BaseDao db) {
        return time.TimeUtils.isInactive(checkEnd, db);
    }

    /** Marks whether the notifications of a voyage are scheduled (read by the schedule sync). */
    public static void setScheduled(int voyageId, BaseDao db, boolean scheduled) {
        db.execSQL("UPDATE ZVOYAGE SET ZISSCHEDULED = ? WHERE ZIDMTRIP = ?", new String[]{scheduled ? "1" : "0", String.valueOf(voyageId)});
    }
}
