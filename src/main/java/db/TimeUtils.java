package db;

import android.database.Cursor;

import app.guide.store.BaseDao;
import app.poi3.Poi;

/** Queries of the coupon browser. */
public class TimeUtils {

    /**
     * The coupons of a coupon subject, the POIs of that subject in the selected guide, matching
     * searchText when it is not blank, in sortKey order (the default order when null).
     */
    public static Cursor queryCoupons(int subjectId, String searchText, String sortKey, BaseDao db) {
        return Poi.queryPoisBySubject(subjectId, searchText, sortKey, false, false, db);
    }
}
