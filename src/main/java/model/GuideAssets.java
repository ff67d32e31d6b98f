package model;

import android.database.Cursor;

import app.guide.store.TripDatabase;

/** The downloaded content of guides. */
public class GuideAssets {

    /**
     * One row with the number of downloaded guides among the skus, given as a quoted SQL list
     * ('a','b'); the caller closes it.
     */
    public static Cursor queryForSkus(String quotedSkus, TripDatabase db) {
        return db.rawQuery2("SELECT count(ZGUIDE.ZIDMTRIP) FROM ZGUIDE WHERE ZGUIDE.ZDOWNLOADSTATUS=10 AND ZGUIDE.ZSKU in (" + quotedSkus + ")", null);
    }
}
