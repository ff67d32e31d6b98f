/*
 * Resolves an airport gate name to a single point of interest in the trip database and builds a
 * GatePoint at its coordinates, labelled with the localised gate string. findGate tries up to
 * three queries in turn and returns on the first that yields exactly one row. queryAirportCursor
 * holds the city-area query that findGate and collectGatePoints share; collectGatePoints copies
 * every matching row's coordinates into a list instead. Every query selects the same three
 * columns, read by position as id, latitude and longitude, and points compare equal by databaseId
 * alone.
 */
package app.geo;

import android.database.Cursor;

import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

import app.poi3.Poi;
import app.poi3.PointOfInterest;

import com.globus.cosmos.guides.R;

import poi2.PoiFragment;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GatePoint extends PointOfInterest {
    /**
     * Copied from the isDirectFlight argument of findGate.
     */
    public boolean directFlight;
    public boolean fromCache;
    public int rank;
    public int orderNumber;
    public boolean accommodation;
    /** What the offline browser map reads of a point: its subject and category, marker colour, subject type and rating. */
    public int subjectId;
    public int categoryId;
    public int color;
    public String subjectType;
    public float rating;
    public boolean hasRating;

    public GatePoint() {
    }

    public GatePoint(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public GatePoint(Poi poi) {
        super(poi);
    }

    // Looks the gate up by its exact name, then within the city areas, then by the leading letters of its name.
    public static GatePoint findGate(String gateName, String guideSku, String cityName, boolean isDirectFlight, TripDatabase database) {
        // Stays null unless a query yields exactly one row, so a name matching several points
        // gives no gate rather than an arbitrary one.
        GatePoint gatePoint = null;
        // Becomes the number of leading-letter matches, or -1 when matching throws, as it does for
        // a null name. For example "B12" gives 1 and "12" gives 0, so only "B12" runs the
        // exact-name query.
        int i = -1;
        try {
            Matcher matcher = Pattern.compile("^[A-Za-z]+", 32).matcher(gateName);
            i = 0;
            while (matcher.find()) {
                i++;
            }
        } catch (Exception e) {
            i = -1;
        }
        // The exact-name query also needs a non-blank guide SKU; a blank one leaves the cursor
        // null and falls through to the next lookup.
        if (i > 0) {
            Cursor cursor = null;
            try {
                // The lower-cased SKU with "_airport" appended selects the airport guide; the name
                // must equal the point's own name or one of its translations, and only active,
                // non-hidden points count.
                cursor = AppUtils.isBlank(guideSku) ? null : database.rawQuery2(" select distinct ZPOI.Z_PK ,zpoi.zlatitude,zpoi.zlongitude  from zguide  left join zcity on zguide.zidmtrip=zcity.zguide  left join zpoi on zpoi.zcity=zcity.zidmtrip  left join ZTRANSLATION POITRANSLATION ON POITRANSLATION.ZMODELTYPE='poi' AND zpoi.zidmtrip = POITRANSLATION.ZMODELID  where  zguide.zsku=?  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  and (zpoi.zname=? or POITRANSLATION.zname=?)", new String[]{guideSku.toLowerCase() + "_airport", gateName, gateName});
                // Zero or several rows close the cursor and fall through to the city-area lookup.
                if (cursor != null && cursor.moveToFirst() && cursor.getCount() == 1) {
                    gatePoint = new GatePoint(cursor.getDouble(1), (double) cursor.getDouble(2));
                    gatePoint.databaseId = cursor.getInt(0);
                    // The label is formatted from the requested gate name, not from the name
                    // stored on the matched point.
                    gatePoint.name = database.appContext.getString(R.string.Gate_STRING, new Object[]{gateName});
                    gatePoint.directFlight = isDirectFlight;
                    if (cursor != null) {
                        cursor.close();
                    }
                    return gatePoint;
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable failure) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
                if (failure instanceof Error) {
                    throw (Error) failure;
                }
            }
        }
        // Second lookup: points under a city area whose name contains cityName.
        try {
            Cursor cursor = queryAirportCursor(gateName, guideSku, cityName, database);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getCount() == 1) {
                        gatePoint = new GatePoint(cursor.getDouble(1), (double) cursor.getDouble(2));
                        gatePoint.databaseId = cursor.getInt(0);
                        gatePoint.name = database.appContext.getString(R.string.Gate_STRING, new Object[]{gateName});
                        gatePoint.directFlight = isDirectFlight;
                        if (cursor != null) {
                            cursor.close();
                        }
                        return gatePoint;
                    }
                } catch (Throwable failure) {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    // An exception rethrown here is dropped by the outer catch, which moves on to
                    // the leading-letters lookup; an Error propagates.
                    throw failure;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        // The third lookup keys on the leading letters alone: "B12" becomes "B", while a name with
        // no leading letters, such as "12", is kept whole.
        String cleanGateName = gateName;
        try {
            Matcher matcher2 = Pattern.compile("^[A-Za-z]+", 32).matcher(gateName);
            if (matcher2.find()) {
                cleanGateName = matcher2.group();
            }
        } catch (Exception ignored) {
        }
        try {
            // Only cities with no child city areas and points not assigned to an area qualify
            // here, which keeps this lookup apart from the area lookup. A null guideSku fails on
            // toLowerCase, and the catch below turns that into a null result.
            Cursor cursor = database.rawQuery2(" select  distinct ZPOI.Z_PK  , zpoi.zlatitude,zpoi.zlongitude  from zguide  left join zcity on zguide.zidmtrip=zcity.zguide  left join zpoi on zpoi.zcity=zcity.zidmtrip  left join ZTRANSLATION POITRANSLATION ON POITRANSLATION.ZMODELTYPE='poi' AND zpoi.zidmtrip = POITRANSLATION.ZMODELID  where  zguide.zsku=?  and (select count(cityarea.zidmtrip) from zcity cityarea         WHERE   cityarea.zparentregion = zcity.zidmtrip ) <1  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  and (zpoi.zcityarea is null or zpoi.zcityarea<1) and (zpoi.zname=? or POITRANSLATION.zname=?) ", new String[]{guideSku.toLowerCase() + "_airport", cleanGateName, cleanGateName});
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getCount() == 1) {
                        gatePoint = new GatePoint(cursor.getDouble(1), (double) cursor.getDouble(2));
                        gatePoint.databaseId = cursor.getInt(0);
                        // The label still shows the full gateName, e.g. "B12", although the match
                        // was made on "B".
                        gatePoint.name = database.appContext.getString(R.string.Gate_STRING, gateName);
                        gatePoint.directFlight = isDirectFlight;
                        if (cursor != null) {
                            cursor.close();
                        }
                        return gatePoint;
                    }
                } catch (Throwable failure) {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    throw failure;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Matches points in the guide's city areas whose area name, or its translation, contains the
     * country argument. The point's name must match airport through LIKE, or its translation must
     * equal airport exactly. LIKE gets airport with no added wildcards, so it must match the whole
     * name unless airport itself holds % or _. Both callers close the returned cursor.
     */
    public static Cursor queryAirportCursor(String airport, String guideSku, String country, BaseDao database) {
        // For example "Rome" becomes "%Rome%", matching any area name that contains it.
        String likeCity = "%" + country + "%";
        return database.rawQuery2(" select  distinct ZPOI.Z_PK ,zpoi.zlatitude,zpoi.zlongitude  from zguide " + app.guide.store.BaseDao.guideCityJoin() + " left join zcity cityarea on cityarea.zparentregion=city.zidmtrip  left join zpoi on zpoi.zcityarea=cityarea.zidmtrip  left join ZTRANSLATION POITRANSLATION ON POITRANSLATION.ZMODELTYPE='poi' AND zpoi.zidmtrip = POITRANSLATION.ZMODELID  left join ZTRANSLATION CITYAREATRANSLATION ON CITYAREATRANSLATION.ZMODELTYPE='city_area' AND cityarea.zidmtrip=CITYAREATRANSLATION.ZMODELID  where  zguide.zsku=?  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  and (cityarea.zname like ? or CITYAREATRANSLATION.zname like ?)  and (zpoi.zname like ?  or POITRANSLATION.zname=? )", new String[]{guideSku.toLowerCase() + "_airport", likeCity, likeCity, airport, airport});
    }

    /**
     * Appends one point per row to result, which is not cleared first. Reading stops early once
     * the fragment is unavailable, and an exception keeps the points already added.
     */
    public static void collectGatePoints(ArrayList<GeoPoint> result, String airport, String guideSku, String city, PoiFragment poiFragment, TripDatabase database) {
        Cursor cursor = null;
        try {
            cursor = queryAirportCursor(airport, guideSku, city, database);
            while (cursor != null) {
                if (!cursor.moveToNext() || GuideUtilsKt.isFragmentUnavailable(poiFragment)) {
                    break;
                }
                result.add(new GeoPoint(cursor.getDouble(1), (double) cursor.getDouble(2)));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only databaseId is compared, so gates looked up under different names but resolving to the
     * same point are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GatePoint)) {
            return false;
        }
        return this.databaseId == ((GatePoint) obj).databaseId;
    }
}
