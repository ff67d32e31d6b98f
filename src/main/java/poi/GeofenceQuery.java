package poi;

import android.database.Cursor;

import java.util.ArrayList;

import app.guide.store.TripDatabase;

/**
 * The points of interest whose geofence the user has entered (ZGEOFENCE_POSITION above 0, in the
 * order they were entered).
 */
public class GeofenceQuery {

    /** The ids (Z_PK) of the subject's active points with an entered geofence; empty on failure. */
    public static ArrayList<Integer> load(int subjectId, TripDatabase db) {
        ArrayList<Integer> ids = new ArrayList<>();
        try (Cursor cursor = db.rawQuery2("SELECT ZPOI.Z_PK FROM ZPOI WHERE ZPOI.ZSUBJECT = ? AND ZPOI.ZGEOFENCE_POSITION > 0"
                + " AND ZPOI.ZISACTIVE = 1 AND ZPOI.ZHIDDEN = 0 ORDER BY ZPOI.ZGEOFENCE_POSITION", new String[]{String.valueOf(subjectId)})) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } catch (Exception ignored) {
        }
        return ids;
    }
}
