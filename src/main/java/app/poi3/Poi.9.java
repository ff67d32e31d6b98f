package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcelable;
import app.geo.CityBounds;
import com.bumptech.glide.d_2;
import geo.GeoPoint;
import java.util.ArrayList;
import java.util.HashMap;
import ui.list.Identifiable;
import app.locale.UserPrefs;
import org.json.JSONObject;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.GeoUtils;

/**
 * Point of interest built from a trip database row (fromCursor) or a JSON object (fromJson);
 * latitude and longitude come from GeoPoint, and all fields are public and mutable.
 */
public class Poi
        extends GeoPoint
        implements Parcelable, Identifiable {

    public String categoryName;
    public String areaName;
    public String cityName2;
    public boolean isOpenNow;
    public boolean hasTourPass;
    public String code;
    public String sourceUrl;
    public String audioUrl;
    public String symbol;
    public String localizedName;
    public int mainColor;
    public String pictureName;
    public String translatedName;
    public int shareId;
    public String bookingUrl2;
    public String address3;
    public int cityId2;
    public int categoryId2;
    public int creatorId;
    public String creatorType;
    public boolean active;
    public boolean isPrivate;
    public boolean usedInTrip;
    public boolean isPaid;
    public String subjectType;
    public String email;
    public boolean favorite;
    public String descriptionHtml;
    public String regionName;
    public int pictureId;
    public boolean isReviewable;
    public boolean alreadySuggested;
    public boolean deleted;
    public int numberOfVotes;
    public boolean hasValidPeriod;
    public boolean isSelected;
    public int subjectId;
    public boolean hasReview;
    public boolean hasBookingInfo;
    public int chainCode1;
    public String chainCode2;
    public int priceRange;
    public ArrayList items;
    public boolean flagged;


    public final HashMap attributes = new HashMap();

    public final HashMap extraTags = new HashMap();
    public String analyticsCategory;
    public String municipality;
    public String address;
    public String homepage;
    public String zip;
    public String name;
    public String phone;
    public String street;
    public double duration;
    /**
     * Starts at 1.0; fromJson never sets it, so JSON-built objects keep this value, while
     * fromCursor always overwrites it.
     */
    public float rating = 1.0F;
    public String houseNo;
    public int priority2;
    public String localId;
    public int tripId;
    public boolean hidden;
    public int duration2;


    public static int[] getVoteTotals(BaseDao conn) {

        /* really ain't critical, make sure we don't throw exceptions back */
        try {
            // Aggregates without GROUP BY always produce exactly one row. The WHERE tests on ZPOI
            // drop rows the left join left without a poi, so that join acts as an inner join.
            Cursor cur = conn.rawQuery2(
                    " select sum( ZPOI.ZNUMBEROFVOTES ) " +
                            ",count(ZPOI.Z_PK) " +
                            ",(  select sum( ZPOI.ZNUMBEROFVOTES ) " +
                            "from zpoi poi  " +
                            "where  poi.zcity=city.zidmtrip " +
                            "AND poi.zsubject=ZSUBJECTCONFITEM.zsubject " +
                            "AND poi.ZISACTIVE=1 " +
                            "AND poi.ZHIDDEN  = 0 " +
                            "AND poi.ZNUMBEROFVOTES>0 " +
                            ") " +
                            "from zguide  " +
                            "LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF =zguide.ZSUBJECTCONF  " +
                            "left join ZSUBJECTCONFITEM on ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONFITEM=ZSUBJECTCONFITEM.zidmtrip " +
                            BaseDao.guideCityJoin() +
                            " left join zpoi on zpoi.zcity=city.zidmtrip " +
                            "AND ZPOI.zsubject=ZSUBJECTCONFITEM.zsubject " +
                            " where  zguide.zisselected=1 " +
                            " AND ZPOI.ZISACTIVE=1 " +
                            " AND zpoi.ZHIDDEN  = 0  AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1 "
                    , null
            );

            try {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        // On success the array has three entries: the vote sum, the poi count, and
                        // the correlated per-city vote sum.
                        return new int[]{cur.getInt(0), cur.getInt(1), cur.getInt(2)};
                    }
                }
            } finally {

                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Throwable e) {
        }
        // Any Throwable, including SQL errors, ends here. This fallback array has two entries, not
        // three.
        return new int[]{0, 0};
    }

    /**
     * Queries the location of a POI from the trip database.
     *
     * @param poiId  the poi id for which to query POI location.
     * @param tripDb the trip db instance.
     * @return the Poi location or null if query failed or no such POI.
     */
    public static Poi findPoiLocation(int poiId, BaseDao tripDb) {
        // Only negative ids are rejected; zero still runs the query.
        if (poiId < 0) {
            return null;
        }
        /* return query value back to caller */
        try {
            Cursor cur = tripDb.buildSelect(
                    "ZPOI",
                    null/* no join */,
                    new String[]{
                            "ZPOI.Z_PK"/*POI id*/,
                            "ZPOI.zlatitude",
                            "ZPOI.zlongitude"
                    },
                    " ZPOI.Z_PK=" + poiId + " LIMIT 1",
                    new String[0]/*no args*/,
                    null
            );
            try {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        // The returned Poi carries only the id and coordinates; every other field
                        // keeps its default.
                        final Poi l = new Poi(cur.getInt(0));
                        l.latitude = cur.getDouble(1);
                        l.longitude = cur.getDouble(2);
                        return l;
                    }
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Throwable ignore) {

        }
        return null;
    }

    /**
     * Perform query by share id and return the corresponding `localId` from the POI records.
     *
     * @param shareId id of the share.
     * @param tripDb  the database instance.
     * @return the local id if share is found, else empty string.
     */
    public static String findLocalIdByShareId(int shareId, TripDatabase tripDb) {
        /* return query value back to caller */
        try {
            // If several rows share the id, the first row returned wins.
            final Cursor cur = tripDb.queryTable(
                    "ZPOI",
                    new String[]{"ZPOI.zidlocal"},
                    " zidshare =  " + shareId,
                    null/*args*/,
                    null
            );
            try {
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        return cur.getString(0);
                    }
                }
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Throwable ignore) {
        }
        // Empty string means either no matching row or a query failure; callers cannot tell which.
        return "";
    }

    /**
     * Query all pois of the selected guides that lie around the given position.
     *
     * @param subjectId   the current subject id passed.
     * @param position    current position of the user.
     * @param excludePoi  exclude this poi id if passed.
     * @param cityId      the city id if passed.
     * @param tripDb      the trip db.
     * @return the cursor object for the query.
     */
    public static Cursor queryGuidePois(
            int subjectId ,
            GeoPoint position ,
            int excludePoi ,
            int cityId ,
            BaseDao tripDb
    ) {
        /* position is required */
        if (position == null) {
            // Callers must handle a null cursor. A non-null cursor is theirs to close.
            return null;
        }
        /* square region around the position */
        final CityBounds bounds = GeoUtils.boundsAround(
                position,
                AppSettings.getInstance(tripDb.appContext).maxDistance
        );

        final String currentLanguage = UserPrefs.getLanguageCode(tripDb.appContext);
        // The position is bound into the column list, so the same position must be used for both
        // the columns and the bounds.
        final String[] columns = withLocationArgs(position, PoiQueries.POI_CITY_COLUMNS_2);

        /* query trip, guide and city data */
        final String joinOuter;
        // A positive cityId limits the query to that one city; otherwise the cities of the
        // selected guides are used.
        if (cityId > 0) {
            joinOuter = " LEFT JOIN ZCITY CITY ON CITY.ZIDMTRIP= " + cityId
                    + " and CITY.ZREGIONTYPE=" + BaseDao.regionTypeSubquery("city");
        } else {
            joinOuter = BaseDao.guideCityJoin();
        }

        // Join order matters. ZPOI references CITY, and ZSUBJECTCONFITEM references zsubject, so
        // each join must follow the one it depends on.
        final String joinInner =
                joinOuter +
                        " LEFT JOIN ZPOI on ZPOI.ZCITY=CITY.zidmtrip "
                        + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", currentLanguage)
                        + " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
                        + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
                        + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                        + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", currentLanguage) +
                        BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", currentLanguage) +
                        " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject "
                ;

        // Doubles are concatenated with Double.toString, which is locale-independent and always
        // uses '.', so the SQL stays valid in any locale. The leading AND relies on the WHERE text
        // always starting with the zisselected test.
        final String GEO_CONDITION = " AND  (ZPOI.ZLATITUDE BETWEEN " + bounds.minLatitude
                + " AND " + bounds.maxLatitude
                + " AND ZPOI.zlongitude BETWEEN " + bounds.minLongitude
                + " AND " + bounds.maxLongitude + ")";

        // A non-positive excludePoi or subjectId adds no filter. An invalid position still applies
        // the bounding box but sorts by name.
        return tripDb.buildSelect(
                /*table*/"ZGUIDE"
                        /*join*/
                , joinInner
                        /*select*/
                , columns
                        /*where*/
                , " zguide.zisselected=1"
                        + (excludePoi > 0 ? " AND ZPOI.Z_PK!=" + excludePoi : "")
                        + " AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 "
                        + (subjectId > 0 ? " AND zpoi.zsubject = " + subjectId : "")
                        + GEO_CONDITION
                /*args*/
                , new String[0]
                /*order*/
                , GeoUtils.isValidCoordinate(position) ? "ZA_ZDISTANCE DESC " : "ZA_ZNAME ASC "
        );
    }

    /**
     * Perform a query for the best guess of center location of the view.
     *
     * @param hasGps  has gps location.
     * @param tripDb          the trip db.
     * @return appropriate center position if any.
     */
    public static GeoPoint getCenterLocation(boolean hasGps, BaseDao tripDb) {
        try {
            Cursor cur = queryVisitCoordinates(hasGps, tripDb);
            if (cur != null) {
                try {
                    if (cur.moveToFirst()) {
                        // Only the first row is used; any exception falls through to null.
                        return new GeoPoint(cur.getDouble(0), cur.getDouble(1));
                    }
                } finally {
                    cur.close();
                }
            }
        } catch (Exception ignore) {
        }
        /* no point found */
        return null;
    }

    /**
     * create POI from received cursor
     *
     * @param cursor  received cursor positioned on a POI row, must not be null
     * @param tripDb  the trip database, used for its context
     * @return Poi object
     */
    public static Poi fromCursor(Cursor cursor, TripDatabase tripDb) {
        /* context for translating tags */
        final Context context = tripDb.appContext;
        final int _id = d_2.n("_id", cursor);
        Poi p = new Poi(_id);

        final String city_zsku = AppUtils.nonNullOrEmpty(d_2.I("ZCITY_ZSKU", cursor), "");


        // Rows whose city sku contains "_mtrip" get -1 instead of the stored price range.
        p.priceRange = city_zsku.contains("_mtrip") ? -1 : d_2.n("ZA_ZPRICERANGE", cursor);
        p.tripId = d_2.n("ZA_ZIDMTRIP", cursor);
        p.latitude = d_2.j("ZA_ZLATITUDE", cursor);
        p.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
        p.street = d_2.t("ZA_ZSTREET", cursor);
        p.priority2 = d_2.n("ZA_ZUSERID", cursor);
        p.localId = d_2.t("ZA_ZIDLOCAL", cursor);
        p.houseNo = d_2.t("ZA_ZHOUSE_NUMBER", cursor);
        // A null phone becomes an empty string, and embedded newlines are removed.
        p.phone = AppUtils.nonNullOrEmpty(d_2.t("ZA_ZPHONE", cursor), "").replace("\n", "");
        p.rating = d_2.r(cursor);
        p.isSelected = d_2.f(cursor);
        p.hidden = d_2.n("ZSHOW_FULL_DESCRIPTION", cursor) == 1;
        p.name = d_2.t("ZA_ZNAME", cursor);
        // Falls back to the untranslated name when no translation is present.
        p.translatedName = AppUtils.nonNullOrEmpty(d_2.t("ZA_ZNAME_TRADUCTION", cursor), p.name);
        p.pictureName = d_2.t("ZA_ZPICTURE", cursor);
        p.pictureId = d_2.n("ZA_ZPICTURE_IDMTRIP", cursor);

        // code is filled only for rows with tripId below 1; otherwise it stays null.
        if (p.tripId < 1) {
            p.code = d_2.t("ZA_ZPICTURE_SHARE_URL", cursor);
        }

        p.hasReview = d_2.n("ZA_HAS_REVIEW", cursor) > 0;
        p.favorite = d_2.n("ZA_ZFAVORITE", cursor) == 1;
        p.categoryId2 = d_2.n("ZA_ZCATEGORY_ZIDMTRIP", cursor);
        p.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
        /* main color for display or meta data */
        p.mainColor = AppUtils.parseColorOr(0, d_2.t("ZA_MAINCOLOR", cursor));

        p.symbol = d_2.t("ZSYMBOL", cursor);
        p.subjectType = d_2.t("ZSUBJECT_ZTYPE", cursor);
        p.municipality = d_2.t("ZA_ZMUNICIPALITY", cursor);
        /* translate if available */
        final String translatedCategory = d_2.t("ZCATEGORYTRANSLATION_zname", cursor);
        // The untranslated category name is used when the translation is blank.
        p.categoryName = AppUtils.isBlank(translatedCategory) ? d_2.t("ZCATEGORY_ZNAME", cursor) : translatedCategory;
        p.email = d_2.t("ZA_ZEMAIL", cursor);

        p.duration = d_2.o("ZA_ZDURATION", cursor);

        p.address3 = readTextField("ZA_ZADDRESS_PATERN", cursor);
        /* check for applicable time window */
        p.hasValidPeriod = d_2.n("ZA_HAS_VALID_PERIOD", cursor) > 0;

        p.homepage = d_2.t("ZA_ZHOMEPAGE", cursor);
        /* rating count */
        p.numberOfVotes = d_2.n("ZA_ZNUMBEROFVOTES", cursor);
        p.duration2 = d_2.n("ZA_ZNUMBEROFROOMS", cursor);
        /* share */
        p.shareId = d_2.n("ZA_ZIDSHARE", cursor);
        p.usedInTrip = d_2.n("ZA_ZUSEDINTRIP", cursor) > 0;

        /* poi has nearby entries */
        p.isOpenNow = d_2.n("ZA_HAS_NEAR_BY", cursor) > 0;

        /* poi has tour pass entries */
        p.hasTourPass = d_2.n("ZA_HAS_TOUR_PASS", cursor) > 0;

        /* poi booking info available */
        p.hasBookingInfo = d_2.n("ZA_HAS_BOOKING_INFO", cursor) > 0;

        p.areaName = d_2.t("ZCITYAREA_ZNAME", cursor);
        p.cityName2 = d_2.t("ZCITY_ZNAME", cursor);
        p.cityId2 = d_2.n("ZCITY_zidmtrip", cursor);


        // Reset to "" first, so the += below appends to an empty string rather than producing the
        // text "null".
        p.audioUrl = "";

        String transport = d_2.t("TRANSPORT_METRO", cursor);
        if (AppUtils.isBlank(transport)) {
            p.audioUrl = AppUtils.nonNullOrEmpty(d_2.I("ZA_TRANSPORT_INFO", cursor), "");
        } else {
            // The localized label comes first, then the transport text, for example the label
            // followed by "M1".
            p.audioUrl += context.getString(com.globus.cosmos.guides.R.string.Line_s__tow_points_);
            p.audioUrl += transport;

        }

        p.regionName = d_2.l("ZVISIT_ZCOMMENTS", cursor, context);
        p.descriptionHtml = d_2.t("ZDESCRIPTION_ZTEXTHTML", cursor);
        p.bookingUrl2 = AppUtils.replaceUserVars(context, AppUtils.urlOrEmpty(d_2.t("visit_booking_url", cursor)));
        /* creator info */
        p.creatorId = d_2.n("ZVISIT_ZCREATORID", cursor);
        p.creatorType = d_2.t("ZVISIT_ZCREATORTYPE", cursor);
        p.active = d_2.n("ZVISIT_ZISLOCAL", cursor) == 1;
        p.analyticsCategory = d_2.t("analytics_zcategory_zname", cursor);

        //chain codes, separated by "###"
        String[] chainCodesArr = AppUtils.nonNullOrEmpty(d_2.I("ZACCO_ZIDMTRIP_CHAINCODE", cursor), "").split("###");

        if (!AppUtils.allNotBlank(chainCodesArr)) {
            // Length and null checks keep indexing safe when fewer than two codes are present.
            String firstCode = chainCodesArr.length > 0 && chainCodesArr[0] != null ? chainCodesArr[0] : "";
            p.chainCode1 = AppUtils.parseIntObject(AppUtils.nonNullOrEmpty(firstCode, ""));
            String secondCode = chainCodesArr.length > 1 && chainCodesArr[1] != null ? chainCodesArr[1] : "";
            p.chainCode2 = AppUtils.nonNullOrEmpty(AppUtils.nonNullOrEmpty(secondCode, ""), "");
        }

        p.isReviewable = d_2.n("ZA_REVIEWABLE", cursor) == 1;

        return p;
    }

    /**
     * tag favorite poi
     *
     * @param poiId      id (Z_PK) of the poi to favorite, if the poiId is wrong (<1) this method
     *                   wil have no effect
     * @param tripDb the tripDatabase registration
     * @param yes      sets favorite "on" (true) or "off" (false)
     */
    public static boolean setFavorite(int poiId, TripDatabase tripDb, boolean yes) {
        // Ids below 1 return false without touching the database.
        if (poiId < 1) {
            return false;
        }
        boolean success = false;
        ContentValues cv = new ContentValues();
        cv.put("zfavorite", Integer.valueOf(yes ? 1 : 0));
        // Matches on Z_PK. Returns true only when at least one row changed, so an unknown id
        // returns false.
        if (tripDb.update2("ZPOI", ("ZPOI.Z_PK=" + poiId), cv, null) > 0) {
            success = true;
        }
        return success;
    }

    /**
     * tag favorite poi (fire and forget)
     *
     * @param poiId      id (zidmtrip) of the poi to favorite, if the poiId is wrong (<1) this method
     *                   wil have no effect
     * @param tripDb the trip database registration
     */
    public static void markFavorite(int poiId, TripDatabase tripDb) {
        // Unlike setFavorite, this matches on zidmtrip, so callers must pass that id instead of
        // Z_PK.
        if (poiId < 1) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("zfavorite", Integer.valueOf(1));
        // Always sets the flag on and never clears it; the update count is ignored.
        tripDb.update2("ZPOI", ("zidmtrip=" + poiId), cv, null);
    }


    /**
     * create POI from received json object
     *
     * @param ob must not be null
     * @return Poi object
     */
    public static Poi fromJson(JSONObject ob) {
        // The no-arg constructor leaves the id unset; the JSON "id" goes into shareId instead.
        Poi p = new Poi();
        p.categoryId2 = ob.optInt("category_id");
        p.cityId2 = ob.optInt("city_id");
        p.email = ob.optString("email");
        p.isPaid = true;
        p.isPrivate = true;
        p.houseNo = ob.optString("house_no");
        // -1 marks a missing id, while other optInt fields default to 0.
        p.shareId = AppUtils.optIntOr(-1, "id", ob);
        p.localId = ob.optString("id_local");
        // org.json's optDouble returns NaN when the key is missing, so coordinates can be NaN.
        p.latitude = ob.optDouble("latitude");
        p.longitude = ob.optDouble("longitude");
        p.name = ob.optString("name");
        p.phone = ob.optString("phone");
        p.tripId = AppUtils.optIntOr(-1, "poi_id", ob);
        p.street = ob.optString("street");
        p.subjectId = ob.optInt("subject_id");
        p.zip = ob.optString("zip");
        p.descriptionHtml = ob.optString("description");
        p.priority2 = ob.optInt("user_id");

        // Together with isPaid and isPrivate, this is set unconditionally for every JSON-built
        // POI.
        p.deleted = true;
        return p;
    }


}
