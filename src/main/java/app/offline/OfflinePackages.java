/*
 * Finds the offline map package that covers a point. It looks for ZBOUNDINGBOX rows that have a
 * non-empty package and contain the point, keeps the one with the smallest area, and turns it into
 * CityBounds.
 */
package app.offline;

import android.database.Cursor;

import app.geo.CityBounds;
import app.guide.store.BaseDao;

import geo.GeoPoint;

/**
 * The offline map packages of the guides, by the boxes they cover.
 */
public final class OfflinePackages {

    /**
     * Every column is aliased with a ZBOUNDINGBOX_ prefix. Three constant columns supply an empty
     * tile and -1 for the parent region and the city id, since the query joins no other table.
     */
    private static final String[] COLUMNS = {
            "ZBOUNDINGBOX.ZMODELTYPE as ZBOUNDINGBOX_ZMODELTYPE",
            "ZBOUNDINGBOX.ZMODELID as ZBOUNDINGBOX_ZMODELID",
            "ZBOUNDINGBOX.ZMAXLATITUDE as ZBOUNDINGBOX_ZMAXLATITUDE",
            "ZBOUNDINGBOX.ZMAXLONGITUDE as ZBOUNDINGBOX_ZMAXLONGITUDE",
            "ZBOUNDINGBOX.ZMINLATITUDE as ZBOUNDINGBOX_ZMINLATITUDE",
            "ZBOUNDINGBOX.ZMINLONGITUDE as ZBOUNDINGBOX_ZMINLONGITUDE",
            "ZBOUNDINGBOX.ZMINZOOM as ZBOUNDINGBOX_ZMINZOOM",
            "ZBOUNDINGBOX.ZMAXZOOM as ZBOUNDINGBOX_ZMAXZOOM",
            "ZBOUNDINGBOX.ZCENTERLATITUDE as ZBOUNDINGBOX_ZCENTERLATITUDE",
            "ZBOUNDINGBOX.ZCENTERLONGITUDE as ZBOUNDINGBOX_ZCENTERLONGITUDE",
            "ZBOUNDINGBOX.ZIDMTRIP as ZBOUNDINGBOX_ZIDMTRIP",
            "ZBOUNDINGBOX.ZISTOPTEN as ZBOUNDINGBOX_ZISTOPTEN",
            "ZBOUNDINGBOX.ZMAPPACKAGE as ZBOUNDINGBOX_ZMAPPACKAGE",
            "'' as ZBOUNDINGBOX_TILE",
            "-1 as CITYAREA_zparentregion",
            "-1 as CITY_ID"};

    private OfflinePackages() {
    }

    /** The smallest box with an offline map package that holds point, or null when none does. */
    public static CityBounds boundsFor(GeoPoint point, BaseDao dao) {
        if (point == null || dao == null || !point.isValid()) {
            return null;
        }
        // Both BETWEEN bounds are inclusive, so a point on a box edge counts. Ordering by latitude
        // span times longitude span picks the tightest box: a 1x1 degree box (area 1) wins over a
        // 10x20 box (area 200) holding the same point.
        String sql = "SELECT " + String.join(", ", COLUMNS) + " FROM ZBOUNDINGBOX"
                + " WHERE ifnull(ZBOUNDINGBOX.ZMAPPACKAGE, '') != ''"
                + " AND ? BETWEEN ZBOUNDINGBOX.ZMINLATITUDE AND ZBOUNDINGBOX.ZMAXLATITUDE"
                + " AND ? BETWEEN ZBOUNDINGBOX.ZMINLONGITUDE AND ZBOUNDINGBOX.ZMAXLONGITUDE"
                + " ORDER BY (ZBOUNDINGBOX.ZMAXLATITUDE - ZBOUNDINGBOX.ZMINLATITUDE)"
                + " * (ZBOUNDINGBOX.ZMAXLONGITUDE - ZBOUNDINGBOX.ZMINLONGITUDE) LIMIT 1";
        // Latitude binds the first placeholder and longitude the second, matching the order of the
        // two BETWEEN clauses.
        try (Cursor cursor = dao.rawQuery(sql, new String[]{String.valueOf(point.latitude), String.valueOf(point.longitude)})) {
            return cursor != null && cursor.moveToFirst() ? CityBounds.fromCursor(cursor) : null;
        }
    }
}
