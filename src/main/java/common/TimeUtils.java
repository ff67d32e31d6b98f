package common;

import android.database.Cursor;

import java.time.Instant;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;

/**
 * The current trip's state as the background syncs read it.
 */
public class TimeUtils {

    /** The id of the current (main) voyage, or -1 when there is none. */
    public static int getCurrentGuideId(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZVOYAGEID FROM ZTI_TRIPROLE_RELATION WHERE ZISMAIN=1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** Whether the app handles the link: it is one of its own schemes. */
    public static boolean canHandleUrl(String url, TripDatabase db) {
        return url != null && UserPrefs.getInstance(db.appContext).guideSchemes.contains(url);
    }

    /** Whether the current trip is kept offline; the fallback when there is no current trip. */
    public static boolean isOfflineMode(boolean fallback, TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZISOFFLINE FROM ZTI_TRIPROLE_RELATION WHERE ZISMAIN=1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) != 0 : fallback;
        }
    }

    /** Now, in epoch seconds, as the preferences store it. */
    public static long getCurrentTimestamp() {
        return Instant.now().getEpochSecond();
    }
}
