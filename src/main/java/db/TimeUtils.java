package db;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.poi3.Poi;

/** Queries of the coupon browser. */
public class TimeUtils {

    /**
     * The coupons of a coupon subject, the POIs of that subject in the selected guide, in sortKey
     * order (the subject's saved sort), matching searchText when it is not blank.
     */
    public static Cursor queryCoupons(int subjectId, String sortKey, String searchText, BaseDao db) {
        return Poi.queryPoisBySubject(subjectId, searchText, sortKey, false, false, db);
    }
}
