package paths;

import android.content.Context;
import android.database.Cursor;

import app.guide.store.TripDatabase;

/** Where a guide's data lives. */
public class GuidePaths {

    /** The name of the offline map package of the guide's city, or null. */
    public static String resolveDatabasePath(Context context, String guideSku) {
        try (Cursor cursor = TripDatabase.getInstance(context).rawQuery2(" SELECT ZCITY.ZSKU FROM ZGUIDE LEFT JOIN ZCITY ON ZCITY.ZGUIDE = ZGUIDE.ZIDMTRIP WHERE ZGUIDE.ZSKU = ? AND ZCITY.ZSKU IS NOT NULL LIMIT 1", new String[]{guideSku})) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
