package core;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.tasks.WorkData;

/**
 * {@link time.TimeUtils} under the name these callers use, with the checks the sync workers make
 * before they run.
 */
public class TimeUtils extends time.TimeUtils {

    /** Checks the values of the work data before it is handed to WorkManager. */
    public static void registerData(WorkData data) {
        prepareData(data);
    }

    /** No sync without trip dates or, with checkEnd, once the trip is over. */
    public static boolean isSyncDisabled(boolean checkEnd, BaseDao db) {
        return isInactive(checkEnd, db);
    }

    /** Whether the module with this URL is active in the app's configuration. */
    public static boolean isModuleEnabled(String url, BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT 1 FROM ZANCILLARY WHERE ZANCILLARY.ZURL = ? AND ZANCILLARY.ZISACTIVE = 1 LIMIT 1", new String[]{url})) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /** The server id of the main voyage, or -1. */
    public static int getMainTripId(BaseDao db) {
        return queryArgument(db);
    }
}
