package app.poi3;
import android.database.Cursor;
import android.os.Parcelable;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.links.ImageUrls;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import com.bumptech.glide.d_2;
import com.velbevik.dao.model.container.travel.Trip;
import time.TimeUtils;
import format.MiscUtils;
import geo.GeoPoint;
import java.util.ArrayList;
import java.util.HashMap;
import ui.list.Identifiable;

/**
 * A point of interest whose coordinates come from GeoPoint. The static methods run the queries
 * that fill it and close their own cursors.
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable
{
    public String code;
    public String name;

    public int tripId;
    public int shareId;
    public String categoryName;
    public String cityName;
    public int duration2;
    public int capacity;
    public String cuisine;
    public String address4;
    public String sourceUrl2;
    public String homepage;
    public boolean active;
    public String subjectType;
    public String creatorType;
    public int creatorId;
    public String symbol;
    public boolean deleted;
    public boolean isPrivate;
    public boolean isPaid;
    public int subjectId;
    public String pictureName;
    public String translatedName;
    public String localizedDescription;
    public int categoryId2;
    public String municipality;
    public int pictureId;
    public int priority2;
    /**
     * Stays at 1.0 unless a query sets it; findPoiById overwrites it from ZA_ZRATING.
     */
    public float rating = 1.0F;


    public String houseNo;
    public String cityName2;
    public String cityAreaName;


    public final HashMap extraTags = new HashMap<>();


    /**
     * Returns the coupon POIs linked to poiId, at most four. poiId is matched against the target
     * side of the POI relation. Any failure returns the rows read so far, never null.
     */
    public static ArrayList findPoisByTrip(int poiId, TripDatabase db)
    {
        ArrayList olPois = new ArrayList();
        Cursor cursor3 = null;
        try
        {
            cursor3 = Poi.queryCouponPois(poiId, UserPrefs.getLanguageCode(db.appContext), db);
            while (cursor3 != null && cursor3.moveToNext())
            {
                // Column 0 is the distinct ZPOI.Z_PK selected as _id.
                Poi poi = new Poi(cursor3.getInt(0));
                poi.name = d_2.t("ZA_ZNAME", cursor3);
                poi.pictureName = d_2.t("ZA_ZPICTURE", cursor3);
                // sourceUrl2 receives the subject translation column here.
                poi.sourceUrl2 = d_2.t("ZSUBJECT_TRANSLATION", cursor3);
                olPois.add(poi);
            }
            if (cursor3 == null)
                return olPois;
            // The catch also closes the cursor, and a failing close still returns the list.
            cursor3.close();
            return olPois;
        }
        catch (Throwable ex)
        {
            if (cursor3 == null)
                return olPois;
            try
            {
                cursor3.close();
                return olPois;
            }
            catch (Throwable ex2)
            {
                return olPois;
            }
        }
    }

    /**
     * Favorite POIs of the selected guide that are active and not manually deleted from the trip;
     * a null deletion flag counts as not deleted. A POI qualifies when its subject config item is
     * flagged as a favorite or the guide's category config item is flagged.
     */
    public static Cursor queryFavoritePois(BaseDao baseDao)
    {
        return baseDao.buildSelect("zguide","" +
                BaseDao.guideCityJoin() +
                " left join zpoi on zpoi.zcity=city.zidmtrip " +
                " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip " +
                " LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.zsubject=zsubject.zidmtrip " +
                " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " +
                BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(baseDao.appContext) ) +
                " LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF =zguide.ZSUBJECTCONF " + "", PoiQueries.POI_NEARBY_COLUMNS, "" +
                "zguide.zisselected=1 " +
                " AND zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " +
                " AND ZPOI.ZISACTIVE=1 " +
                " AND ( ZSUBJECTCONFITEM.ZIS_IN_GENIUS_FAV=1 " +
                " OR ( zguide.zisselected=1 AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1 " +
                " )) " +
                "AND ZPOI.zfavorite=1 AND (ZPOI.zmanuallydeletedfromtrip=0 OR ZPOI.zmanuallydeletedfromtrip is Null)" + "", new String[0], null);

    }

    public static Cursor queryCouponPois(int poiId, String language, BaseDao baseDao)
    {
        // GROUP BY removes the duplicates produced by the relation, opening-hours and tag joins.
        // At most four coupons are returned, most popular first, and only those related to poiId
        // whose opening hours end no earlier than now or have no end date. POIs of the same city
        // tagged 202, or tagged with the value the CASE picks from an active ancillary row, are
        // left out. With no such active row, that subquery is null and only tag 202 excludes.
        return baseDao.rawQuery2(" SELECT distinct (ZPOI.Z_PK) AS _id, " + BaseDao.pictureImageSubquery()
                + " AS ZA_ZPICTURE," + PoiQueries.poiNameColumn() + "," +
                PoiQueries.subjectTranslationColumn() +
                " FROM zsubject " +
                " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject " +
                " left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.guideCityJoin() +
                " left join zpoi on zpoi.zcity=city.zidmtrip " +
                " LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip" +
                " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language) +
                BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language) +
                " LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip " +
                BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language) +
                " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "+
        BaseDao.subjectTranslationJoin("zsubject.zidmtrip", language)

        +
                " LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip " +
                " AND zmodeltag.zmodeltype='poi'" +
                " WHERE " +
                " zsubject.ztype='coupon' AND zguide.zisselected=1 " +
                "AND zpoi.zsubject=zsubject.zidmtrip " +
                "AND ZPOIRELATION.ztopoi = " + poiId + " AND (ZOPERATIONHOURS.zendDate >=" + TimeUtils.now() + " OR ZOPERATIONHOURS.zendDate is null) " +
                "AND ZPOI.zidmtrip not in(" +
                "select POIMTRIP.zidmtrip " +
                "FROM zmodeltag " +
                "left join zpoi POIMTRIP ON " +
                "zmodeltag.zmodelid=POIMTRIP.zidmtrip AND zmodeltag.zmodeltype='poi' " +
                " WHERE " +
                " POIMTRIP.zcity=city.zidmtrip " +
                " AND ( zmodeltag.ztag= (" +
                " SELECT CASE WHEN zancillary.zidmtrip=4 THEN '69' WHEN zancillary.zidmtrip=55 THEN 352 ELSE -1 END FROM zancillary WHERE  (zancillary.zidmtrip=4 OR zancillary.zidmtrip=55 ) AND zancillary.zisactive=1 LIMIT 1 " +
                ")" +
                "  OR zmodeltag.ztag=202) " +
                ") " +
                "GROUP BY ZPOI.Z_PK " +
                "order by ZPOI.zpopularityrank desc LIMIT 4", null);
    }

    /**
     * Active, non-hidden POIs of the given category with no visit, no favorite flag (null counts
     * as none) and a rating of 0. The result is capped at the first 50 rows.
     */
    public static Cursor queryUnvisitedPois(int categoryId, BaseDao baseDao) {
        return baseDao.buildSelect("zguide",
                ""
                        + BaseDao.guideCityJoin()
                        + " left join zpoi on zpoi.zcity=city.zidmtrip "
                        + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
                        + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(baseDao.appContext ))
                        + " left join ztrip on ztrip.zismain=1 "
                        + BaseDao.visitJoin(false, false), PoiQueries.POI_NEARBY_COLUMNS, "" +
                MiscUtils.concatWithInt
                        (categoryId," zguide.zisselected=1  "+
                                "AND ZPOI.ZISACTIVE=1  "+
                                "AND zpoi.ZHIDDEN = 0 "+ "AND ZCATEGORY.zidmtrip= ",
                                " AND ZVISIT.z_pk is null " +
                                " AND (ZA_ZFAVORITE <> 1  OR ZA_ZFAVORITE IS NULL) " +
                                " AND (ZPOI.zmanuallydeletedfromtrip=0  OR ZPOI.zmanuallydeletedfromtrip is Null) " +
                                " AND ZA_ZRATING =0 "+" LIMIT 0, 50"), new String[0], null);
    }

    /**
     * POIs for tripItemId and fromPoiId. Failures return the rows read so far.
     */
    public static ArrayList findPoisWithDetails(int tripItemId, int fromPoiId, TripDatabase tripDatabase) {
        ArrayList arrayList = new ArrayList();
        Cursor poisCursor = null;
        try {
            poisCursor = queryTourPois(tripItemId, fromPoiId, UserPrefs.getLanguageCode(tripDatabase.appContext), tripDatabase);
            while (poisCursor != null && poisCursor.moveToNext()) {
                Poi poi = new Poi(d_2.n("_id", poisCursor));
                poi.name = d_2.t("ZA_ZNAME", poisCursor);
                poi.pictureName = d_2.t("ZA_ZPICTURE", poisCursor);
                poi.tripId = d_2.n("ZA_ZIDMTRIP", poisCursor);
                poi.subjectId = d_2.n("ZA_ZSUBJECT", poisCursor);
                poi.pictureId = d_2.n( "ZA_ZPICTURE_IDMTRIP", poisCursor);
                // An image URL is built only when there is a picture name and a positive picture
                // id; otherwise code stays null.
                if (!AppUtils.isBlank(poi.pictureName) && poi.pictureId > 0) {
                    poi.code = ImageUrls.originalImageUrl(poi.pictureId, poi.pictureName);
                }
                arrayList.add(poi);
            }
            if (poisCursor != null)
                poisCursor.close();
            return arrayList;
        } catch (Throwable e) {
            if (poisCursor == null) {
                return arrayList;
            }
            try {
                poisCursor.close();
                return arrayList;
            } catch (Throwable th) {

                return arrayList;
            }
        }
    }

    /**
     * Loads one POI by ZIDMTRIP when poiId is positive, otherwise by poiShareId. Symbol and colour
     * fall back from the category to the subject when the category value is null or empty.
     * ZHAS_DOCUMENT is the first linked document id for the main trip role, or null.
     */
    public static Cursor queryPoiDetails(int poiId, int poiShareId, TripDatabase db)
    {
        StringBuilder sb = new StringBuilder();
        String languageCode = UserPrefs.getLanguageCode(db.appContext);
        // The GROUP_CONCAT makes this an aggregate with no GROUP BY, so the query always yields
        // exactly one row, even when no POI matches. Address parts join as house number, a space,
        // then street, trimmed: house "12" and street "Main" give "12 Main", and a null house
        // number gives "Main".
        return db.rawQuery2(sb.append(" SELECT  ").append("(SELECT  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP FROM  ZTI_TRIPROLE_RELATION  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID and ZDOCUMENTRELATION.ZPOIIDMTRIP=ZPOI.ZIDMTRIP and ZDOCUMENTRELATION.ZPOIIDSHARE=ZPOI.ZIDSHARE and ZDOCUMENTRELATION.ZMODELTYPE=14 LEFT JOIN ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP " +
                " WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID and ZDOCUMENT.zidmtrip>0 " +
                " limit 1  ) AS ZHAS_DOCUMENT, POITRANSLATION.ZNAME AS  ZA_ZNAME_TRADUCTION, ZPOI.Z_PK AS _id,ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP"
                + ",ZPOI.ZNAME AS ZA_ZNAME,ZPOI.ZSTREET AS ZA_ZSTREET,ZPOI.ZHOUSENO AS ZA_ZHOUSE_NUMBER, ").append(PoiQueries.categoryNameColumn()).append(", ").append(PoiQueries.cityAreaNameColumn()).append(", GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') )," + "'___###___'" + " )  AS ZA_ZADDRESS_PATERN,").append(BaseDao.pictureImageSubquery()).append(" as ZA_ZPICTURE,ZPOI.ZPHONE AS ZA_ZPHONE ,ZPOI.ZADDRESS AS ZA_ZADDRESS,ZPOI.ZHOMEPAGE AS ZA_ZHOMEPAGE ,ZPOI.ZMUNICIPALITY AS ZA_ZMUNICIPALITY ,ZSUBJECT.ZIDMTRIP AS  ZSUBJECT_ZIDMTRIP,CITY.ZSKU AS ZCITY_ZSKU" + ", coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL, coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR,ZSUBJECTCONFITEM.ZSHOW_RATING AS ZSHOW_RATING " + ",ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE,ZPOI.ZIDSHARE AS ZA_ZIDSHARE ,ZPOI.ZDURATION AS ZA_ZDURATION ,ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL ,ZPOI.ZUSERID AS ZA_ZUSERID ,ZPOI.ZZIP as ZA_ZZIP,ZPOI.ZCITY as ZA_ZCITY,ZPOI.ZCITYAREA as ZA_ZCITYAREA,city.zname AS ZCITY_ZNAME ,city.zidmtrip AS ZCITY_zidmtrip, ZCATEGORY.ZSYMBOL as  ZCATEGORY_ZSYMBOL, ZCATEGORY.ZIDMTRIP as ZA_ZCATEGORY_ZIDMTRIP" + ",  ''  AS ZCATEGORYTRANSLATION_zname FROM ZPOI  left join zguide ON zguide.zisselected=1 ").append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode)).append(BaseDao.cityJoin("ZPOI.zcity", languageCode)).append(BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", languageCode)).append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode)).append(" left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip " + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  AND ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF  LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZPOI.ZCATEGORY  WHERE ").append(poiId > 0 ? SqlBuilder.concat(poiId, " ZPOI.ZIDMTRIP=") : SqlBuilder.concat(poiShareId, " ZPOI.ZIDSHARE=")).toString(), null);
    }

    // Subquery for the user's comment on the visit of a POI; a non-positive day or period falls back to the trip's current one.
    public static String visitCommentsSql(int dayNumber, int periodType) {
        // When no visit matches, the inner lookup falls back to -1, so the trip item id is then
        // compared with -1. The expression refers to ZPOI and ztrip, so it only works inside a
        // query that joins both under those names. It yields one column named ZVISIT_ZCOMMENTS.
        return com.google.android.gms.internal.firebase_auth_api.a_2.t("   (  SELECT   ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA FROM ZTI_TRIPROLE_RELATION  left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID WHERE   ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_USER_INFO.ZTRIPITEMID =    ", SqlBuilder.build(new StringBuilder(" ifnull( (select zvisit.ZID FROM zvisit WHERE ").append(dayNumber > 0 ? SqlBuilder.concat(dayNumber, " zvisit.zdaynumber= ") : " zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER  AND ZTRIP.zisactive=1 "), periodType > 0 ? SqlBuilder.concat(periodType, " AND zvisit.ZPERIODTYPE= ") : " AND zvisit.ZPERIODTYPE=ztrip.ZCURRENTPERIOD  AND ZTRIP.zisactive=1 ", " AND ZPOI.zidmtrip=ZVISIT.ZPOI " + " and ZPOI.zidshare=ZVISIT.zpoiidshare " + " and ZPOI.zidlocal=ZVISIT.zpoiidlocal " + " LIMIT 1 " + " ),-1) " + "   "), " and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID  and ZTI_USER_INFO.ZTRIPTYPEID = ").append(Trip.VISIT.getId()).append(")").append(" ").append(" as ZVISIT_ZCOMMENTS").toString();
    }

    // Coordinates of the visit just before (previous) or just after the current period of the current day.
    public static Cursor queryVisitCoordinates(boolean previous, BaseDao baseDao) {
        // "previous" pairs "<" with a descending sort and "next" pairs ">" with an ascending one,
        // so the single row is the visit nearest to the current period. Only the main,
        // non-template trip on its current day counts. The columns come back as latitude, then
        // longitude.
        return baseDao.rawQuery2(new StringBuilder("SELECT ").append("  ZPOI.zlatitude, ").append("       ZPOI.zlongitude ").append("  FROM ztrip ").append(" left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1 ").append(" left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID ").append(" left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP").append(" AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID").append(" left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK ").append(" LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip = ZVISIT.ZPERIODTYPE ").append(" LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE = ZPERIODTYPE.zidmtrip ").append(" LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal").append(BaseDao.poiCityJoin()).append(" LEFT JOIN zguide ON city.zguide > 0 AND                   city.zguide = zguide.zidmtrip OR                   ( (city.zguide IS NULL OR                      city.zguide < 1) AND                     zguide.zguidetype = 'app')   WHERE ztrip.zismain = 1  AND ztrip.zcurrentdaynumber=ZVISIT.zdaynumber  AND ZTRIP.ZISTEMPLATE = 0 AND zguide.ZPERIODTYPECONF = ZPERIODTYPECONFITEM.ZPERIODTYPECONF   AND ZPERIODTYPECONFITEM.zposition ").append(previous ? "<" : ">").append("(                                            SELECT ZPERIODTYPECONFITEM.zposition                                              FROM ZPERIODTYPECONFITEM                                             WHERE ZPERIODTYPECONFITEM.ZPERIODTYPE  = ztrip.ZCURRENTPERIOD                                             LIMIT 1                                        )  ORDER BY ZPERIODTYPECONFITEM.zposition,ZVISIT.zorderinperiod ").append(previous ? "desc" : "asc").append("  limit 1    ").toString(), null);
    }

    /**
     * Returns null for a negative poiId, when no row matches, or on any failure, even if the row
     * was already partly read. Only the first row is used.
     */
    public static Poi findPoiById(int tripItemId, int poiId, TripDatabase tripDatabase) {
        if (poiId < 0) {
            return null;
        }
        Poi poi = null;
        String languageCode = UserPrefs.getLanguageCode(tripDatabase.appContext);
        Cursor poisCursor = null;
        try {
            poisCursor = queryVisitDetails(tripItemId, poiId, languageCode, tripDatabase);
            if (!(poisCursor == null || !poisCursor.moveToNext())) {
                poi = new Poi(d_2.n("_id", poisCursor));
                poi.latitude =  d_2.j("ZA_ZLATITUDE",poisCursor);
                poi.longitude = d_2.j("ZA_ZLONGITUDE",  poisCursor);
                poi.name = d_2.t("ZA_ZNAME", poisCursor);
                poi.categoryId2 = d_2.n("ZCATEGORY_ZNAME", poisCursor);
                poi.categoryName = d_2.t("ZCATEGORY_ZNAME", poisCursor);
                poi.tripId = d_2.n("ZA_ZIDMTRIP", poisCursor);
                poi.rating = d_2.m("ZA_ZRATING", poisCursor);
                poi.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", poisCursor);
                poi.pictureName = d_2.t("ZA_ZPICTURE", poisCursor);
                poi.symbol = d_2.t( "ZSYMBOL", poisCursor);
                poi.subjectType = d_2.t("ZSUBJECT_ZTYPE", poisCursor);
                poi.municipality = d_2.t("ZA_ZMUNICIPALITY", poisCursor);
                // In this method several fields hold visit columns: cityName the start time,
                // localizedDescription the reservation code, cuisine the room type, capacity the
                // visit primary key, and active the visit's local flag.
                poi.cityName = d_2.t("ZVISIT_ZSTART_TIME", poisCursor);
                poi.localizedDescription = d_2.t( "ZVISIT_ZRESERVATION_CODE", poisCursor);
                poi.cuisine = d_2.t("ZVISIT_ZTYPE_OF_ROOM", poisCursor);
                poi.pictureId = d_2.n("ZA_ZPICTURE_IDMTRIP", poisCursor);
                poi.capacity = d_2.n("ZVISIT_Z_PK", poisCursor);
                poi.creatorId = d_2.n("ZVISIT_ZCREATORID", poisCursor);
                poi.creatorType = d_2.t("ZVISIT_ZCREATORTYPE", poisCursor);
                poi.active = d_2.n("ZVISIT_ZISLOCAL", poisCursor) == 1;
            }
            if (poisCursor != null)
                poisCursor.close();
            return poi;
        } catch (Throwable e) {
            if (poisCursor == null) {
                return null;
            }
                try{
                    poisCursor.close();
                    return null;
                }
                catch ( Throwable th)
                {
                    return null;
                }

        }
    }


}
