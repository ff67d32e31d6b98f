package model;

import android.database.Cursor;

import app.guide.store.TripDatabase;

/** Whether the store has anything to offer: a guide that is not free. */
public class StoreInfo {

    public static boolean hasStore(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZGUIDE.ZIDMTRIP FROM ZGUIDE WHERE ifnull(ZGUIDE.ZISFREE,0)=0 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        }
    }
}
