package trips;

import android.content.ContentValues;
import android.database.Cursor;

import com.velbevik.dao.model.container.travel.TripRole;

import app.guide.store.TripDatabase;

/**
 * The current voyage: the trip role relation row marked main.
 */
public class TimeUtils {

    /** The id of the current voyage, or -1 when none is selected. */
    public static int getSelectedTagPoiId(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZVOYAGEID FROM ZTI_TRIPROLE_RELATION WHERE ZISMAIN=1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** The role of the user in the current voyage, or null when none is selected. */
    public static TripRole loadCurrentVoyage(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZTRIPROLEID FROM ZTI_TRIPROLE_RELATION WHERE ZISMAIN=1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() ? TripRole.getRoleById(cursor.getInt(0)) : null;
        }
    }

    /** Makes the voyage, in the given role, the only main one. */
    public static void setCurrentVoyage(int voyageId, TripRole role, TripDatabase db) {
        ContentValues off = new ContentValues();
        off.put("ZISMAIN", 0);
        db.update2("ZTI_TRIPROLE_RELATION", null, off, null);
        ContentValues on = new ContentValues();
        on.put("ZISMAIN", 1);
        db.update2("ZTI_TRIPROLE_RELATION", "ZVOYAGEID=? AND ZTRIPROLEID=?", on,
                new String[]{String.valueOf(voyageId), String.valueOf(role.getId())});
    }
}
