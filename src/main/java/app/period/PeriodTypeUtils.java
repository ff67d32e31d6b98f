package app.period;

import android.database.Cursor;

import app.guide.store.TripDatabase;

/** Day-period types of the trip, as ZPERIODTYPE describes them. */
public final class PeriodTypeUtils {
    private PeriodTypeUtils() {
    }

    /** Whether the period type is the accommodation one. */
    public static boolean isAccommodationPeriodType(int periodType, TripDatabase db) {
        if (periodType == schedule.TimePeriod.ACCOMMODATION.id) {
            return true;
        }
        try (Cursor cursor = db.rawQuery2(" SELECT ZPERIODTYPE.ZISACCOMMODATION FROM ZPERIODTYPE WHERE ZPERIODTYPE.ZIDMTRIP = ? LIMIT 1",
                new String[]{String.valueOf(periodType)})) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }
}
