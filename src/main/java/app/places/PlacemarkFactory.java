package app.places;

import android.database.Cursor;

import app.guide.store.BaseDao;

import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.geojson.Point;

public class PlacemarkFactory {

    /**
     * The SKU of the offline map (not an airport map) that holds the given area, the one whose
     * centre lies nearest to the area's centre; null when none holds it.
     */
    public static String fromBounds(LatLngBounds bounds, BaseDao db) {
        return findMapSku(bounds.getLatSouth(), bounds.getLatNorth(), bounds.getLonWest(), bounds.getLonEast(), db);
    }

    /** The SKU of the offline map that holds the point, as fromBounds. */
    public static String fromPoint(Point point, BaseDao db) {
        return findMapSku(point.latitude(), point.latitude(), point.longitude(), point.longitude(), db);
    }

    static String findMapSku(double south, double north, double west, double east, BaseDao db) {
        String lat = String.valueOf((south + north) / 2);
        String lon = String.valueOf((west + east) / 2);
        try (Cursor cursor = db.rawQuery("select ZSKU from ZMAPMETADATA where ZMINLATITUDE <= ? and ZMAXLATITUDE >= ?"
                + " and ZMINLONGITUDE <= ? and ZMAXLONGITUDE >= ? and ZISAIRPORT = 0 and ifnull(ZSKU,'') != ''"
                + " order by (ABS(? - ((ZMAXLATITUDE + ZMINLATITUDE) / 2)) + ABS(? - ((ZMAXLONGITUDE + ZMINLONGITUDE) / 2))) limit 1",
                new String[] {String.valueOf(south), String.valueOf(north), String.valueOf(west), String.valueOf(east), lat, lon})) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignore) {
        }
        return null;
    }
}
