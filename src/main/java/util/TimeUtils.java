package util;

import app.guide.store.BaseDao;
import app.poi3.Trip;

/**
 * The trip's date helpers of {@link time.TimeUtils}, under the name these callers use.
 */
public class TimeUtils extends time.TimeUtils {

    /** The name of the main trip, or null when it has none. */
    public static String getTripName(BaseDao db) {
        Trip trip = Trip.getCurrent(db);
        return trip == null ? null : trip.name;
    }

    /** The id of the main voyage, -1 when there is none. */
    public static int getCurrentTravelId(BaseDao db) {
        return app.time.TimeUtils.getCurrentVoyageId(db);
    }
}
