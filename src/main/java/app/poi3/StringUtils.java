package app.poi3;

import app.guide.store.BaseDao;

/**
 * SQL pieces of the guide's settings.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** A subquery giving the number of active ancillaries of this type (more than 0: the setting is on). */
    public static String sharedSettingSql(String type) {
        return "(SELECT count(*) FROM ZANCILLARY WHERE ZANCILLARY.ZTYPE = " + BaseDao.quote(type) + " AND ZANCILLARY.ZISACTIVE = 1)";
    }
}
