/*
 * Builds selects over ZPOI, joined to its subject and category, for map points inside a
 * latitude-longitude box, and returns the cursor from TripDatabase.buildSelect. Each query starts
 * from inBox, whose four placeholders take min latitude, max latitude, min longitude and max
 * longitude in that order. Then it appends its own conditions, adding one argument per placeholder
 * so both lists stay aligned. Id lists become one placeholder each rather than text in the SQL.
 * Results are ordered by ZPOI.Z_PK.
 */
package poidb;

import android.database.Cursor;

import java.util.ArrayList;

import app.geo.CityBounds;
import app.guide.store.TripDatabase;

/**
 * Queries for the points of interest drawn on the offline map: _id, ZA_ZLATITUDE, ZA_ZLONGITUDE,
 * ZSUBJECT_ZIDMTRIP, ZA_MAINCOLOR and ZSYMBOL of each active, shown point inside a box.
 */
public final class PoiQueries {

    private static final String JOINS = " LEFT JOIN ZSUBJECT ON ZSUBJECT.ZIDMTRIP = ZPOI.ZSUBJECT "
            + " LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP = ZPOI.ZCATEGORY ";

    /**
     * NULLIF turns an empty category color or symbol into null, so coalesce then takes the
     * subject's value instead.
     */
    private static final String[] COLUMNS = {
            "ZPOI.Z_PK AS _id",
            "ZPOI.ZLATITUDE AS ZA_ZLATITUDE",
            "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE",
            "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP",
            "coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR",
            "coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) AS ZSYMBOL"
    };

    private PoiQueries() {
    }

    /**
     * The placeholder order here must match boxArgs: latitude pair first, then longitude pair. SQL
     * BETWEEN is inclusive and matches nothing when the lower bound exceeds the upper.
     */
    private static String inBox() {
        return " ZPOI.ZISACTIVE = 1 AND ZPOI.ZHIDDEN = 0 AND ZPOI.ZLATITUDE BETWEEN ? AND ? AND ZPOI.ZLONGITUDE BETWEEN ? AND ? ";
    }

    private static ArrayList<String> boxArgs(CityBounds box) {
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(box.minLatitude));
        args.add(String.valueOf(box.maxLatitude));
        args.add(String.valueOf(box.minLongitude));
        args.add(String.valueOf(box.maxLongitude));
        return args;
    }

    /** The favourite points inside box whose subject is one of subjectIds ("1,2,3"). */
    public static Cursor queryFavoritePoisInArea(String subjectIds, CityBounds box, TripDatabase db) {
        ArrayList<String> args = boxArgs(box);
        StringBuilder where = new StringBuilder(inBox()).append(" AND ZPOI.ZFAVORITE = 1 ");
        // A null subjectIds adds no subject filter, so favourites of all subjects inside the box
        // come back. For example, "3, ,7" gives args 3 and 7 and IN (?,?).
        appendIdList(where, args, subjectIds == null ? new String[0] : subjectIds.split(","));
        return db.buildSelect("ZPOI", JOINS, COLUMNS, where.toString(), args.toArray(new String[0]), "ZPOI.Z_PK");
    }

    /** The points inside box of every subject in subjectIds. */
    public static Cursor queryPoisUnionForSubjects(CityBounds box, ArrayList<Integer> subjectIds, TripDatabase db) {
        ArrayList<String> args = boxArgs(box);
        StringBuilder where = new StringBuilder(inBox());
        String[] ids = new String[subjectIds == null ? 0 : subjectIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(subjectIds.get(i));
        }
        appendIdList(where, args, ids);
        return db.buildSelect("ZPOI", JOINS, COLUMNS, where.toString(), args.toArray(new String[0]), "ZPOI.Z_PK");
    }

    /**
     * Appends each non-blank id, trimmed, as one placeholder and one argument. If every id is
     * blank, nothing is added and the query is not filtered by subject. For example, ["2"," 5 "]
     * appends IN (?,?) with args "2" and "5".
     */
    private static void appendIdList(StringBuilder where, ArrayList<String> args, String[] ids) {
        StringBuilder marks = new StringBuilder();
        for (String id : ids) {
            if (id.trim().isEmpty()) {
                continue;
            }
            marks.append(marks.length() == 0 ? "?" : ",?");
            args.add(id.trim());
        }
        if (marks.length() > 0) {
            where.append(" AND ZSUBJECT.ZIDMTRIP IN (").append(marks).append(") ");
        }
    }

    /** The point with its details, as PoiLoader gives it, or null when there is none. */
    public static app.poi3.PointOfInterest loadPoiDetails(int poiId, app.guide.store.BaseDao db, boolean withUserData) {
        app.poi3.Poi poi = app.poidata.PoiLoader.loadPoiDetails(poiId, db, withUserData);
        return poi == null ? null : new app.poi3.PointOfInterest(poi);
    }

    /**
     * The points of one subject inside the box given as max latitude, max longitude, min latitude,
     * min longitude (the offline browser map), with name, category, subject type and rating.
     * Zoomed out, only the featured points are returned.
     */
    public static Cursor queryPoisInArea(int subjectId, boolean zoomedOut, double maxLatitude, double maxLongitude,
            double minLatitude, double minLongitude, TripDatabase db) {
        // Adds name, rating, subject type, category id and the subject's largest ZSHOW_RATING over
        // its config items to the shared columns; that value is null when the subject has no
        // config items. Indices 4 and 5 reuse the color and symbol expressions.
        String[] columns = {
                "ZPOI.Z_PK AS _id",
                "ZPOI.ZLATITUDE AS ZA_ZLATITUDE",
                "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE",
                "ZPOI.ZNAME AS ZA_ZNAME",
                "ZPOI.ZRATING AS ZA_ZRATING",
                "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP",
                "ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE",
                "ZCATEGORY.ZIDMTRIP AS ZA_ZCATEGORY_ZIDMTRIP",
                "(SELECT MAX(ZSUBJECTCONFITEM.ZSHOW_RATING) FROM ZSUBJECTCONFITEM WHERE ZSUBJECTCONFITEM.ZSUBJECT = ZSUBJECT.ZIDMTRIP) AS ZSHOW_RATING",
                COLUMNS[4],
                COLUMNS[5]
        };
        ArrayList<String> args = new ArrayList<>();
        // Min and max reorder swapped corners into a valid BETWEEN range; latitudes 48.9 and 48.8
        // both yield 48.8 to 48.9.
        args.add(String.valueOf(Math.min(minLatitude, maxLatitude)));
        args.add(String.valueOf(Math.max(minLatitude, maxLatitude)));
        args.add(String.valueOf(Math.min(minLongitude, maxLongitude)));
        args.add(String.valueOf(Math.max(minLongitude, maxLongitude)));
        args.add(String.valueOf(subjectId));
        // The featured filter has no placeholder, so the argument count stays at five.
        String where = inBox() + " AND ZSUBJECT.ZIDMTRIP = ? " + (zoomedOut ? " AND ZPOI.ZFEATURED = 1 " : "");
        return db.buildSelect("ZPOI", JOINS, columns, where, args.toArray(new String[0]), "ZPOI.Z_PK");
    }

    /** The points of one subject inside box, leaving out the ids in excludeIds ("1,2,3"). */
    public static Cursor queryPoisInSubjectArea(int subjectId, String excludeIds, CityBounds box, TripDatabase db) {
        ArrayList<String> args = boxArgs(box);
        StringBuilder where = new StringBuilder(inBox()).append(" AND ZSUBJECT.ZIDMTRIP = ? ");
        args.add(String.valueOf(subjectId));
        StringBuilder marks = new StringBuilder();
        // Parses the ids the same way as appendIdList, but excludes points by Z_PK. A null or
        // all-blank list excludes nothing.
        for (String id : excludeIds == null ? new String[0] : excludeIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            marks.append(marks.length() == 0 ? "?" : ",?");
            args.add(id.trim());
        }
        if (marks.length() > 0) {
            where.append(" AND ZPOI.Z_PK NOT IN (").append(marks).append(") ");
        }
        return db.buildSelect("ZPOI", JOINS, COLUMNS, where.toString(), args.toArray(new String[0]), "ZPOI.Z_PK");
    }
}
