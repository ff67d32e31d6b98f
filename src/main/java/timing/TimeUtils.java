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

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static int getCurrentTripId(BaseDao db) {
        return app.time.TimeUtils.currentTripId(db);
    }
}
