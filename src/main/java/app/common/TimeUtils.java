package app.common;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;

import app.guide.deeplink.TravelState;
import app.guide.store.BaseDao;
import app.tasks.WorkData;

/**
 * The time and trip-state helpers of the trip sync, handing on to {@link app.time.TimeUtils}.
 */
public class TimeUtils {

    public static long currentTimeMillis() {
        return app.time.TimeUtils.currentTimeMillis();
    }

    public static Duration durationBetween(OffsetDateTime start, OffsetDateTime end) {
        return app.time.TimeUtils.durationBetween(start, end);
    }

    public static Duration localDurationBetween(LocalDateTime start, LocalDateTime end) {
        return app.time.TimeUtils.between(start, end);
    }

    /** The booking state of a voyage (the main one for -1), null when there is none. */
    public static TravelState findTravelState(int voyageId, BaseDao db) {
        return app.time.TimeUtils.getTravelState(voyageId, db);
    }

    /** Checks that the worker output converts to work data, as WorkManager will need it. */
    public static void recordOutput(WorkData data) {
        app.time.TimeUtils.trackOutput(data);
    }

    /** A voyage without booking status, or a confirmed one, counts as booked. */
    public static boolean isValidBookingStatus(Object status) {
        return status == null || "".equals(status.toString()) || "confirmed".equalsIgnoreCase(status.toString());
    }
}
