package app.places;

import android.database.Cursor;

import app.guide.store.BaseDao;

public class PoiLookup {

    /** The remote id (zidmtrip) of the point of interest with the local key, or -1 when it has none. */
    public static int findRemoteId(int poiPk, BaseDao dao) {
        try (Cursor cursor = dao.queryTable("zpoi", new String[]{"zidmtrip"}, "z_pk=?", new String[]{"" + poiPk}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Throwable ex) {}
        return -1;
    }
}
