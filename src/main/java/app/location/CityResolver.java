package app.location;

import android.database.Cursor;

import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.poi3.Poi;
import app.travel.helpers.TripHelpers;

/**
 * Finds the city, or the city area, whose bounding box holds a point.
 */
public final class CityResolver {

    private CityResolver() {
    }

    /**
     * The bounds of the smallest city area, else city, that holds the POI's position; null when
     * the position is unknown or no box holds it. For a city area, cityId is the area and
     * parentRegionId its city.
     */
    public static CityBounds cityBoundsOf(Poi poi, TripDatabase db) {
        if (poi == null || !TripHelpers.isValidCoordinate(poi.latitude, poi.longitude)) {
            return null;
        }
        String sql = "SELECT ZBOUNDINGBOX.ZMODELTYPE as ZBOUNDINGBOX_ZMODELTYPE, ZBOUNDINGBOX.ZMODELID as CITY_ID,"
                + " ZBOUNDINGBOX.ZMAXLATITUDE as ZBOUNDINGBOX_ZMAXLATITUDE, ZBOUNDINGBOX.ZMAXLONGITUDE as ZBOUNDINGBOX_ZMAXLONGITUDE,"
                + " ZBOUNDINGBOX.ZMINLATITUDE as ZBOUNDINGBOX_ZMINLATITUDE, ZBOUNDINGBOX.ZMINLONGITUDE as ZBOUNDINGBOX_ZMINLONGITUDE,"
                + " ZBOUNDINGBOX.ZMINZOOM as ZBOUNDINGBOX_ZMINZOOM, ZBOUNDINGBOX.ZMAXZOOM as ZBOUNDINGBOX_ZMAXZOOM,"
                + " ZBOUNDINGBOX.ZCENTERLATITUDE as ZBOUNDINGBOX_ZCENTERLATITUDE, ZBOUNDINGBOX.ZCENTERLONGITUDE as ZBOUNDINGBOX_ZCENTERLONGITUDE,"
                + " ZBOUNDINGBOX.ZMAPPACKAGE as ZBOUNDINGBOX_ZMAPPACKAGE, CITYAREA.zparentregion as CITYAREA_zparentregion"
                + " FROM ZBOUNDINGBOX " + BaseDao.cityAreaJoin("ZBOUNDINGBOX.ZMODELID")
                + " WHERE ZBOUNDINGBOX.ZMODELID > 0 AND ZBOUNDINGBOX.ZMODELTYPE IN ('city', 'city_area')"
                + " AND CAST(? AS REAL) BETWEEN ZBOUNDINGBOX.ZMINLATITUDE AND ZBOUNDINGBOX.ZMAXLATITUDE"
                + " AND CAST(? AS REAL) BETWEEN ZBOUNDINGBOX.ZMINLONGITUDE AND ZBOUNDINGBOX.ZMAXLONGITUDE"
                + " ORDER BY (ZBOUNDINGBOX.ZMODELTYPE = 'city_area') DESC,"
                + " (ZBOUNDINGBOX.ZMAXLATITUDE - ZBOUNDINGBOX.ZMINLATITUDE) * (ZBOUNDINGBOX.ZMAXLONGITUDE - ZBOUNDINGBOX.ZMINLONGITUDE) ASC"
                + " LIMIT 1";
        try (Cursor cursor = db.rawQuery2(sql, new String[]{String.valueOf(poi.latitude), String.valueOf(poi.longitude)})) {
            if (cursor != null && cursor.moveToFirst()) {
                return CityBounds.fromCursor(cursor);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
