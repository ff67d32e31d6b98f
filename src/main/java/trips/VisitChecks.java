package trips;

import android.database.Cursor;

import app.guide.store.BaseDao;

/**
 * Checks on the visits of a trip.
 */
public final class VisitChecks {
    /**
     * Whether the subject with the given id is an accommodation.
     */
    public static boolean isAccommodationTrip(int subjectId, BaseDao db) {
        Cursor cursor = db.rawQuery2("SELECT count(*) FROM zsubject WHERE zsubject.zidmtrip=? AND zsubject.ztype=?",
                new String[]{String.valueOf(subjectId), "accommodation"});
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
