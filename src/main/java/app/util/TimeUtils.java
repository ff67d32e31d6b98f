package app.util;

import app.guide.store.BaseDao;

import java.time.LocalDateTime;

/**
 * The trip's date helpers of {@link time.TimeUtils}, under the name and forms these callers use.
 */
public class TimeUtils extends time.TimeUtils {

    public static int computeDayNumber(LocalDateTime date, LocalDateTime[] range) {
        return dayNumberFor(date, range);
    }

    public static int computeDayDestination(LocalDateTime date, LocalDateTime[] range) {
        return dayDestinationFor(date, range);
    }

    public static app.guide.deeplink.TravelState loadTravelState(int voyageId, BaseDao db) {
        return getTravelState(voyageId, db);
    }
}
