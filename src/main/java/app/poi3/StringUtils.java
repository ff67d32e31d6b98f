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

    /**
     * A subquery giving the number of active shared-journal items of the voyage (of the main
     * voyage for an id below 1); more than 0 means the voyage's journal is shared.
     */
    public static String sharedTravelSql(int voyageId) {
        return "(SELECT count(*) FROM ZACTIVEITEM WHERE ZACTIVEITEM.ZANCILLARYTYPE = 'shared_journal' AND ZACTIVEITEM.ZISACTIVE = 1"
                + " AND ZACTIVEITEM.ZVOYAGEID = " + (voyageId > 0 ? String.valueOf(voyageId)
                : "(SELECT ZTI_TRIPROLE_RELATION.ZVOYAGEID FROM ZTI_TRIPROLE_RELATION WHERE ZTI_TRIPROLE_RELATION.ZISMAIN = 1 LIMIT 1)") + ")";
    }

    /** The guide's setting of this type, or null when the guide does not have it. */
    public static app.poi.AnalyticsTracker readSettingValue(String type, BaseDao db) {
        return AncillaryParser.getSetting(type, db);
    }
}
