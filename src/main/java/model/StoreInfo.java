package model;

import android.database.Cursor;

import app.guide.store.TripDatabase;

/**
 * Whether the store has anything to offer: a downloaded guide other than the app's own one (guide
 * type "app", whose content the screens fall back to where a city has no guide of its own).
 */
public class StoreInfo {

    public static boolean hasStore(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZGUIDE.ZIDMTRIP FROM ZGUIDE WHERE ifnull(ZGUIDE.ZGUIDETYPE,'') != ? LIMIT 1", new String[]{"app"})) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }
}
