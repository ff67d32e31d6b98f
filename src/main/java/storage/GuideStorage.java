package storage;

import android.content.Context;
import android.database.Cursor;

import app.guide.store.TripDatabase;

/** Whether a guide's content is on the device. */
public final class GuideStorage {
    private GuideStorage() {
    }

    /** A guide's content is on the device once its download has been recorded. */
    public static boolean isContentAvailable(Context context, String sku, boolean withMaps) {
        if (sku == null || sku.isEmpty()) {
            return false;
        }
        try (Cursor cursor = TripDatabase.getInstance(context).rawQuery2(
                " SELECT count(*) FROM ZDATADOWNLOAD WHERE ZDATADOWNLOAD.ZSKU = ?", new String[]{sku})) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }
}
