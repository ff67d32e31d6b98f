/*
 * Builds raw SQL strings over the guide tables (ZCATEGORY, ZPOI, ZSUBJECT and their configuration
 * and translation tables), runs them through rawQuery2 or update2, and uses the results to list,
 * count and select POI categories. Most queries start from zguide rows with zisselected=1 and go
 * through BaseDao.guideCityJoin(), so only POIs in the selected guide's cities count, and they
 * drop inactive or hidden POIs. Methods that return a Cursor hand it to the caller to close. The
 * boolean and string helpers close their own cursors, swallow exceptions and fall back to a fixed
 * default. Selection state lives in ZCATEGORY.ZISSELECTED: the setters and toggleAllCategories
 * write it, and isSubjectAllSelected and isAllCategoriesSelected read it.
 */
package app.poi3;

import android.content.ContentValues;
import android.database.Cursor;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.geo.CityBounds;
import app.locale.UserPrefs;
import app.tasks.SqlBuilder;
import app.util2.AppSettings;
import app.util2.GeoUtils;
import format.MiscUtils;
import time.TimeUtils;
import geo.GeoPoint;

/**
 * Mostly static query helpers. An instance is a small value object whose identity comes from
 * subjectId and label only.
 */
public final class CategoryQueries {

    /**
     * subjectId and label are the only fields that equals and hashCode read. count and the
     * coordinate fields below have no part in identity.
     */
    public int subjectId;
    public String label;
    public int count;

    public double latitude;
    public double longitude;
    public double radius;
    public double minLatitude;
    public double minLongitude;

    /**
     * Lists the categories of a subject that have at least one active, visible POI in the selected
     * guide's cities. If that finds nothing, it falls back to listing the subject's categories
     * whether or not they have POIs. The first query has a ZCATEGORY_ZISSELECTED column and the
     * fallback does not, so callers must allow for that column to be missing.
     */
    public static Cursor queryCategoriesBySubject(final int subjectId, final TripDatabase db){
        StringBuilder q = new StringBuilder();
        // Android's CursorAdapter needs a column named _id. The category id is exposed under both
        // aliases so adapters and explicit readers can each find it.
        q.append("SELECT zcategory.zidmtrip AS _id, ");
        q.append(" zcategory.zidmtrip AS ZCATEGORY_ZIDMTRIP, ");
        com.google.android.gms.internal.firebase_auth_api.a_2.z("CATEGORYTRANSLATION.zname", "ZCATEGORY.zname",
                " AS ZCATEGORY_ZNAME,  zcategory.ZISSELECTED as ZCATEGORY_ZISSELECTED,  zcategory.zsubject as ZSUBJECT_ZIDMTRIP FROM ZSUBJECT ",
                q);

        final String languageCode = UserPrefs.getLanguageCode(db.appContext);
        q.append(" left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ");
        q.append("left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf");
        q.append(BaseDao.guideCityJoin());
        q.append(" left join ZCITY CITYAREA on CITY.zidmtrip=CITYAREA.zparentregion ");
        // The POI join matches on both city and subject, so POIs of other subjects in the same
        // city do not bring in their categories.
        q.append(" left join zpoi on zpoi.zcity=city.zidmtrip AND zpoi.zsubject=zsubject.zidmtrip ");
        q.append(" left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY ");
        q.append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode));
        // The tests on ZPOI in this WHERE clause discard rows where the left join found no POI. In
        // effect, only categories with a matching active, visible POI survive.
        q.append(" WHERE ");
        q.append(" ").append("zguide.zisselected=1").append(" ");
        q.append(" AND ZPOI.ZISACTIVE=1 ");
        q.append(" AND zpoi.ZHIDDEN  = 0 ");
        // 1=1 is always true. It keeps the clause well formed whatever BaseDao.subjectFilter
        // appends after it.
        q.append(" AND ").append("1=1");
        q.append(BaseDao.subjectFilter(subjectId, "zsubject.zidmtrip"));
        // Grouping by category id collapses the many POI rows per category into one. The sort uses
        // the translated-name alias.
        q.append(" group by zcategory.zidmtrip ");
        q.append(" ORDER BY ZCATEGORY_ZNAME asc ");

        // The fallback runs only on a non-null, empty cursor. A null cursor is returned unchanged.
        Cursor c = db.rawQuery2(q.toString(), null);

        if (c != null && c.getCount() < 1){
            // The empty cursor is closed before the variable is reused, so it does not leak.
            utils.AppUtils.closeCursor(c);
            final String languageCode2 = UserPrefs.getLanguageCode(db.appContext);
            StringBuilder q2 = new StringBuilder();

            q2.append("SELECT zcategory.zidmtrip AS _id  ");
            q2.append(", zcategory.zidmtrip as ZCATEGORY_ZIDMTRIP ");
            q2.append(", ").append(PoiQueries.coalesceName("CATEGORYTRANSLATION.zname", "ZCATEGORY.zname")).append(" AS ZCATEGORY_ZNAME ");
            q2.append(", zcategory.zsubject as ZSUBJECT_ZIDMTRIP FROM zcategory ");
            // The zguide join has only a constant condition, so every selected guide row pairs
            // with every category. The GROUP BY below removes the repeats.
            q2.append("left join zguide ON zguide.zisselected=1 ");
            q2.append(BaseDao.guideCityJoin());
            q2.append(" left join ZCITY CITYAREA on CITY.zidmtrip=CITYAREA.zparentregion ");
            // No WHERE condition here touches zpoi, so this join does not filter. Categories are
            // listed even if they have no POIs.
            q2.append(" left join zpoi on zpoi.zcity=city.zidmtrip ");
            q2.append(" LEFT JOIN zsubject ON zcategory.zsubject=zsubject.zidmtrip ");
            q2.append(" left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ");
            q2.append(BaseDao.categoryTranslationJoin("zcategory.zidmtrip", languageCode2));
            q2.append(" WHERE ");
            // Excludes category rows whose id is zero or negative.
            q2.append("zcategory.zidmtrip>0 ");
            q2.append(" AND ").append("1=1");
            q2.append(BaseDao.subjectFilter(subjectId, "zsubject.zidmtrip"));
            q2.append(" group by zcategory.zidmtrip ");
            q2.append(" order by ZCATEGORY_ZNAME asc ");

            c = db.rawQuery2(q2.toString(), null);
        }
        return c;
    }

    /**
     * Lists the categories of exactly this subjectId that have an active, visible, not-yet-ended
     * POI with a non-empty image file name. The join fragment is built first and spliced in after
     * FROM ZPOI. Pseudo subject ids get no special handling here; they are compared directly
     * against zsubject.zidmtrip.
     */
    public static Cursor queryCategoriesWithImages(final int subjectId, final TripDatabase db){
        StringBuilder queryString2b = new StringBuilder();
        final String languageCode = UserPrefs.getLanguageCode(db.appContext);
        queryString2b.append(" left join zguide ON zguide.zisselected=1 ");
        queryString2b.append(" left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY ");
        queryString2b.append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode));
        queryString2b.append(" LEFT JOIN zsubject ON zcategory.zsubject=zsubject.zidmtrip");
        queryString2b.append(" LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip");
        queryString2b.append(BaseDao.pictureJoin(languageCode));
        queryString2b.append(" LEFT JOIN zpicture ZPICTUREDEFAULT ON ZPOI.zpicture = ZPICTUREDEFAULT.zidmtrip   ");
        queryString2b.append(BaseDao.cityRegionTypeJoin("ZPOI.zcity"));
        queryString2b.append(BaseDao.cityAreaJoin("ZPOI.ZCITYAREA"));

        StringBuilder queryString = new StringBuilder();
        queryString.append("SELECT ");
        queryString.append(" zcategory.zidmtrip AS ZCATEGORY_ZIDMTRIP, ");
        queryString.append(PoiQueries.coalesceName("CATEGORYTRANSLATION.zname", "ZCATEGORY.zname")).append(" AS ZCATEGORY_ZNAME ");
        queryString.append("FROM ZPOI "+queryString2b+" WHERE");
        // POIs with no city (zcity below 1 or NULL) pass whatever the guide is. POIs with a city
        // must belong to a city of the selected guide.
        queryString.append("   (zguide.zidmtrip = city.zguide  or  zpoi.zcity<1  or zpoi.zcity is null ) ");
        queryString.append("   AND ZPOI.ZISACTIVE=1");
        queryString.append(" AND zpoi.ZHIDDEN  = 0 ");
        // The current date is inserted as a literal. A POI passes if any of its operation-hours
        // rows ends today or later, or if it has an hours row with a NULL end date or no hours row
        // at all.
        queryString.append(" AND (ZOPERATIONHOURS.zendDate >=").append(TimeUtils.currentDate()).append(" OR ZOPERATIONHOURS.zendDate is null)");
        queryString.append(" AND ").append("zsubject.zidmtrip=").append(subjectId);
        // The image test compares the combined ZPICTURE/ZPICTUREDEFAULT file-name expression with
        // the empty string. A NULL result makes the comparison NULL, which SQL treats as false, so
        // POIs without any file name are dropped as well.
        queryString.append(" AND ").append(PoiQueries.coalesceName("ZPICTURE.zimagefilename", "ZPICTUREDEFAULT.zimagefilename")).append(" != ");
        queryString.append("''"+"  ");
        queryString.append(" group by zcategory.zidmtrip ");
        queryString.append("ORDER BY ZCATEGORY_ZNAME asc ");

        return db.rawQuery2(queryString.toString(), null);
    }

    /**
     * Returns the untranslated ZNAME for the category id. It returns "" when there is no row, when
     * the cursor is null, or when any Throwable is raised. It can return null if the stored name
     * is NULL.
     */
    public static String getCategoryName(final int categoryId, final BaseDao dao){
        try{
            final Cursor c = dao.queryTable("ZCATEGORY", new String[]{"ZCATEGORY.ZNAME"}, " ZCATEGORY.zidmtrip="+categoryId, null, null);
            if ( c != null){
                try{
                    if (c.moveToFirst()){
                        return c.getString(0);
                    }
                }finally {
                    // The finally block closes the cursor on both the return path and the
                    // fall-through path.
                    c.close();
                }
            }
        }catch(Throwable e){
            //ignore
        }
        return "";
    }

    /**
     * Lists categories near a reference area or for a general subject filter. In the area branch,
     * subjectId is not used in the query. That branch returns null when its reference location or
     * accommodation is missing, so callers must handle null as well as a cursor.
     */
    public static Cursor queryCategoriesNearby(final int subjectId, final boolean cityMode, final boolean fromPoi, final TripDatabase db){

        if ( cityMode || fromPoi ){
            String areaNearbyCond = "";

            // fromPoi is checked first, so when both flags are true the two saved center locations
            // are used, not the accommodation.
            if (fromPoi){
                final GeoPoint locationSaved = Poi.getCenterLocation(true, db);
                final GeoPoint locationSaved2 = Poi.getCenterLocation(false, db);
                if ( locationSaved != null && locationSaved2 != null){
                    // Each location becomes a latitude/longitude box with the 500.0 extent in
                    // GeoUtils' units. A POI passes if it lies inside either box.
                    CityBounds b = GeoUtils.toBoundingBox(locationSaved, 500.0);
                    CityBounds b2 = GeoUtils.toBoundingBox(locationSaved2, 500.0);

                    // The five pieces are " AND ( ", the first box test, " OR ", the second box
                    // test and " ) ". The OR is parenthesised so it cannot absorb the neighbouring
                    // AND conditions.
                    areaNearbyCond += MiscUtils.concat5(" AND ( ",
                            com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder(" (ZPOI.ZLATITUDE BETWEEN ")
                                    .append(b.minLatitude).append(" AND ").append(b.maxLatitude).append(" AND ZPOI.zlongitude BETWEEN ").append(b.minLongitude)
                                    .append(" AND "), b.maxLongitude, ")")
                            ," OR "
                            ,com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder("  ( ZPOI.ZLATITUDE BETWEEN ")
                                    .append(b2.minLatitude).append(" AND ").append(b2.maxLatitude).append(" AND ZPOI.zlongitude BETWEEN ").append(b2.minLongitude)
                                    .append(" AND "), b2.maxLongitude, ")")
                            ," ) ");

                } else {
                    return null;
                }

            } else {
                final Poi accommodation = Poi.findAccommodation(db);
                if ( accommodation != null){
                    // The accommodation box uses the user's maxDistance setting from AppSettings
                    // instead of the fixed 500.0 used above.
                    CityBounds boundingBox = GeoUtils.toBoundingBox(accommodation, AppSettings.getInstance(db.appContext).maxDistance);
                    areaNearbyCond += SqlBuilder.wrapCondition(" AND ( ",
                            com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder(" (ZPOI.ZLATITUDE BETWEEN ")
                                    .append(boundingBox.minLatitude).append(" AND ").append(boundingBox.maxLatitude).append(" AND ZPOI.zlongitude BETWEEN ").append(boundingBox.minLongitude)
                                    .append(" AND "), boundingBox.maxLongitude, ")")
                            ," ) ");
                } else {
                    return null;
                }
            }

            BaseDao.guideCityJoin();
            StringBuilder additionalCondition = new StringBuilder();
            // A category qualifies only through a category item of the selected guide's subject
            // configuration, and only when its subject's period type equals the main trip's
            // current period.
            additionalCondition.append(" ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF = zguide.ZSUBJECTCONF ");
            additionalCondition.append("AND ");
            additionalCondition.append("       ZPERIODTYPE.zidmtrip = ztrip.zcurrentperiod  ");
            additionalCondition.append(" AND ( ");
            // This correlated subquery returns the key of one nearby active, visible POI of this
            // category in the joined city. When none exists it returns NULL, and NULL > 0 is not
            // true, so the category is dropped.
            additionalCondition.append(" SELECT ZPOI.Z_PK FROM zpoi ");
            additionalCondition.append(" WHERE ");
            additionalCondition.append(" ZPOI.ZISACTIVE=1 ");
            additionalCondition.append(" AND ZPOI.zsubject =zcategory.zsubject AND zpoi.zcategory=zcategory.zidmtrip ");
            additionalCondition.append(" AND zpoi.ZHIDDEN  = 0 ");
            additionalCondition.append(" AND zpoi.zcity=city.zidmtrip ");
            additionalCondition.append(areaNearbyCond);
            // The inner check also requires the subject to be active and to have at least one
            // active, visible POI anywhere in the guide's cities, not only inside the box.
            additionalCondition.append(" AND        (");
            additionalCondition.append("              SELECT ZPOI.Z_PK");
            additionalCondition.append("                FROM zpoi");
            additionalCondition.append("                     LEFT JOIN");
            additionalCondition.append("                     zcity ON zcity.zidmtrip = zpoi.zcity");
            additionalCondition.append("               WHERE zsubject.zisactive = 1 AND");
            additionalCondition.append("                      zcity.zguide = zguide.zidmtrip AND");
            additionalCondition.append("                      ZPOI.zsubject = zsubject.zidmtrip AND");
            additionalCondition.append("                      ZPOI.zisactive = 1 AND zpoi.ZHIDDEN = 0");
            additionalCondition.append("            LIMIT 1");
            additionalCondition.append("          )   >      0   ");
            additionalCondition.append("limit 1 ");
            additionalCondition.append(")");
            additionalCondition.append(">0 ");

            StringBuilder queryString2a = new StringBuilder();
            queryString2a.append("ZSUBJECTCONFCATEGORYITEM ");
            queryString2a.append(" left join zguide ON zguide.zisselected=1 ");
            queryString2a.append(BaseDao.guideCityJoin());
            queryString2a.append(" LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONFITEM=ZSUBJECTCONFITEM.zidmtrip ");
            // ztrip is joined on zismain=1, so the period comparison above uses the main trip's
            // current period.
            queryString2a.append(" LEFT JOIN ztrip ON ztrip.zismain = 1  ");
            queryString2a.append(" LEFT JOIN zsubject ON ZSUBJECTCONFITEM.zsubject = zsubject.zidmtrip  ");
            queryString2a.append(" LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.ZSUBJECT = zsubject.zidmtrip ");
            queryString2a.append(" LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip = ZPERIODTYPESUBJECT.ZPERIODTYpe   ");
            // ZCATEGORY is reached through the subject, not through the item's own category, so
            // each item row pairs with every category of its subject. SELECT distinct below
            // removes the repeats.
            queryString2a.append(" LEFT JOIN ZCATEGORY ON ZCATEGORY.zsubject =zsubject.zidmtrip ");
            final String languageCode = UserPrefs.getLanguageCode(db.appContext);
            queryString2a.append(BaseDao.categoryTranslationJoin("ZCATEGORY.zidmtrip", languageCode));

            StringBuilder queryString2b = new StringBuilder();
            // These columns include no _id, so the result cannot be given to a CursorAdapter as
            // is. Both the translated and the raw category name are returned.
            queryString2b.append(" SELECT distinct zcategory.ZIDMTRIP AS ZCATEGORY_ZIDMTRIP,");
            queryString2b.append(PoiQueries.coalesceName("CATEGORYTRANSLATION.ZNAME", "ZCATEGORY.zname")).append(" AS ZCATEGORYTRANSLATION_zname");
            queryString2b.append(", zcategory.zname AS ZCATEGORY_ZNAME ");
            queryString2b.append(", ZCATEGORY.ZISSELECTED as ZCATEGORY_ZISSELECTED ");
            queryString2b.append(" FROM ");
            queryString2b.append(queryString2a);
            queryString2b.append(" WHERE ");
            queryString2b.append(additionalCondition);
            queryString2b.append(" ORDER BY ZCATEGORYTRANSLATION_zname asc ");

            return db.rawQuery2(queryString2b.toString(), null);
        } else {
            // Pseudo subject ids: 900000 accommodation, 900001 favorites, 900011 user-selected / geofenced spots
            final String generalSubjectFilter =
                    subjectId >= 1 && subjectId != 900001 ?
                            (subjectId == 900000 ? " AND zsubject.ztype='accommodation'" :
                                    (subjectId == 900011 ? " AND zsubject.ZISSELECTEDBYUSER=1 " :
                                            SqlBuilder.appendNumber(subjectId, " AND zcategory.zsubject = "))) :
                            "";

            // For 900001 and 900011, the POI subquery does not reference the outer category. It
            // succeeds for all categories at once as soon as one favorite POI, or one POI with a
            // positive geofence position, exists in the joined city.
            final String subjectFilterForPois = subjectId == 900001 ? " AND ZPOI.zfavorite=1 " :
                    (subjectId == 900011 ?
                            " AND ZPOI.ZGEOFENCE_POSITION>0 " :
                            " AND ZPOI.zsubject =zcategory.zsubject AND zpoi.zcategory=zcategory.zidmtrip ");
            StringBuilder additionalCondition = new StringBuilder();
            additionalCondition.append(" ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF = zguide.ZSUBJECTCONF ");
            additionalCondition.append(generalSubjectFilter);
            additionalCondition.append(" AND ( ");
            additionalCondition.append(" SELECT ZPOI.Z_PK FROM zpoi ");
            additionalCondition.append(" WHERE ");
            additionalCondition.append(" ZPOI.ZISACTIVE=1 ");
            additionalCondition.append(subjectFilterForPois);
            additionalCondition.append(" AND zpoi.ZHIDDEN  = 0 ");
            additionalCondition.append(" AND zpoi.zcity=city.zidmtrip ");
            // SQLite accepts == as equality, so this term is always true and changes no rows.
            additionalCondition.append(" AND ").append("1==1").append(" ");
            additionalCondition.append("limit 1 ");
            additionalCondition.append(")");
            additionalCondition.append(">0 ");

            StringBuilder queryString2a = new StringBuilder();
            queryString2a.append("ZSUBJECTCONFCATEGORYITEM ");
            queryString2a.append(" left join zguide ON zguide.zisselected=1 ");
            queryString2a.append(BaseDao.guideCityJoin());
            // Unlike the area branch, ZCATEGORY is joined through the configuration item's own
            // category here.
            queryString2a.append(" LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZSUBJECTCONFCATEGORYITEM.ZCATEGORY ");
            queryString2a.append(" LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONFITEM=ZSUBJECTCONFITEM.zidmtrip ");
            final String languageCode = UserPrefs.getLanguageCode(db.appContext);
            queryString2a.append(BaseDao.categoryTranslationJoin("ZCATEGORY.zidmtrip", languageCode));
            queryString2a.append(" LEFT JOIN zsubject ON ZSUBJECTCONFITEM.zsubject=zsubject.zidmtrip ");
            BaseDao.guideCityJoin();

            StringBuilder queryString2b = new StringBuilder();
            queryString2b.append(" SELECT distinct zcategory.ZIDMTRIP AS ZCATEGORY_ZIDMTRIP,");
            queryString2b.append(PoiQueries.coalesceName("CATEGORYTRANSLATION.ZNAME", "ZCATEGORY.zname")).append(" AS ZCATEGORYTRANSLATION_zname");
            queryString2b.append(", zcategory.zname AS ZCATEGORY_ZNAME ");
            queryString2b.append(", ZCATEGORY.ZISSELECTED as ZCATEGORY_ZISSELECTED ");
            queryString2b.append(" FROM ");
            queryString2b.append(queryString2a);
            queryString2b.append(" WHERE ");
            queryString2b.append(additionalCondition);
            queryString2b.append("ORDER BY ZCATEGORYTRANSLATION_zname asc ");

            return db.rawQuery2(queryString2b.toString(), null);

        }

    }

    /**
     * Has no GROUP BY, so the aggregate returns a single row. The count covers every joined POI
     * row that passes and has a category, across all of the subject's categories. ZNAME and
     * zidmtrip are bare columns that SQLite takes from one of the matching rows.
     */
    public static Cursor queryCategoryCounts(final int subjectId, final TripDatabase db){
        StringBuilder str = new StringBuilder();
        str.append(" SELECT count( zcategory.zidmtrip ),ZCATEGORY.ZNAME,ZCATEGORY.zidmtrip FROM zguide ");
        str.append(BaseDao.guideCityJoin());
        str.append(" left join zpoi on zpoi.zcity=city.zidmtrip ");
        str.append(" left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY ");
        str.append(" LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip ");
        final String languageCode = UserPrefs.getLanguageCode(db.appContext);
        str.append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode));
        // This is a truthiness test: any non-zero zisselected passes. Elsewhere the file tests for
        // =1.
        str.append(" WHERE ").append(" zguide.zisselected ");
        str.append(" AND ZPOI.ZISACTIVE=1");
        str.append(" AND zpoi.ZHIDDEN  = 0 ");
        // Each passing operation-hours row is a separate join row. A POI with several such rows
        // adds more than one to the count.
        str.append(" AND (ZOPERATIONHOURS.zendDate >=").append(TimeUtils.currentDate()).append(" OR ZOPERATIONHOURS.zendDate is null)");
        str.append(" AND ZPOI.zsubject=").append(subjectId).append(" ");
        return db.rawQuery2(str.toString(), null);
    }

    /**
     * Lists categories marked ZIS_IN_GENIUS in the selected guide's subject configuration, whose
     * subject is active and which have an active, visible POI in the joined city. With no DISTINCT
     * or GROUP BY, a category repeats if several joined rows pass.
     */
    public static Cursor queryGeniusCategories(final TripDatabase db){

        StringBuilder str = new StringBuilder();
        str.append(" SELECT ").append("( ");
        str.append(PoiQueries.coalesceName("CATEGORYTRANSLATION.ZNAME", "ZCATEGORY.zname"));
        str.append(" )");
        str.append(" AS   ZCATEGORY_ZNAME");
        // _id is provided so a CursorAdapter can show the result directly.
        str.append(",zcategory.zidmtrip AS _id ");
        str.append(",zcategory.ZIDMTRIP AS ZCATEGORY_ZIDMTRIP FROM zguide ");
        str.append(" LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF = zguide.ZSUBJECTCONF ");
        str.append(" LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=ZSUBJECTCONFCATEGORYITEM.zcategory ");
        str.append(BaseDao.guideCityJoin());
        final String languageCode = UserPrefs.getLanguageCode(db.appContext);
        str.append(BaseDao.categoryTranslationJoin("zcategory.zidmtrip", languageCode));
        str.append(" LEFT JOIN zsubject ON zcategory.zsubject=zsubject.zidmtrip ");

        str.append(" WHERE ");
        str.append(" zsubject.zisactive=1 ").append(" AND ");

        str.append(" zguide.zisselected=1 ");
        str.append(" AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1 ");
        str.append(" AND ( select ZPOI.Z_PK FROM ZPOI WHERE zpoi.zcity=city.zidmtrip AND ZPOI.ZCATEGORY =");
        str.append("ZCATEGORY.ZIDMTRIP");
        str.append(" AND ZPOI.zisactive = 1  AND zpoi.ZHIDDEN  = 0  LIMIT 1) >0 ");
        str.append(" ORDER BY ZCATEGORY_ZNAME asc ");

        return db.rawQuery2(str.toString(), null);
    }

    /**
     * Returns a one-row cursor holding the count of active, visible, not-ended POI rows of this
     * subject and category in the selected guide's cities. Several passing operation-hours rows
     * for one POI are counted separately.
     */
    public static Cursor countPoisByCategory(final int subjectId, final int categoryId, final TripDatabase db){
        StringBuilder str = new StringBuilder();

        str.append(" SELECT count(*) FROM zguide ");
        str.append(BaseDao.guideCityJoin());
        str.append(" left join zpoi on zpoi.zcity=city.zidmtrip ");
        final String languageCode = UserPrefs.getLanguageCode(db.appContext);
        str.append(BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", languageCode));
        str.append(" LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip");
        str.append(" WHERE ").append(" zguide.zisselected=1 ");
        str.append(" AND ZPOI.ZISACTIVE=1");
        str.append(" AND ZPOI.zsubject=").append(subjectId);
        str.append(" AND ZPOI.ZCATEGORY =").append(categoryId);
        str.append(" AND zpoi.ZHIDDEN  = 0 ");
        str.append(" AND (ZOPERATIONHOURS.zendDate >=").append(TimeUtils.currentDate()).append(" OR ZOPERATIONHOURS.zendDate is null)");

        return db.rawQuery2(str.toString(), null);
    }

    /**
     * count(distinct ...) ignores NULL. For example, POI categories 3, 3, 7 and NULL give 2.
     */
    public static Cursor countCategories(final int subjectId, final TripDatabase db) {
        StringBuilder str = new StringBuilder();

        str.append(" SELECT count(distinct(ZPOI.zcategory)) FROM zguide ");
        str.append(BaseDao.guideCityJoin());
        str.append(" left join zpoi on zpoi.zcity=city.zidmtrip ");
        str.append(" LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip ");
        final String languageCode = UserPrefs.getLanguageCode(db.appContext);
        str.append(BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", languageCode));
        str.append(" WHERE ").append("zguide.zisselected=1");
        str.append(" AND ZPOI.ZISACTIVE=1");
        str.append(" AND ").append("zpoi.zsubject=").append(subjectId);
        str.append(" AND zpoi.ZHIDDEN  = 0");
        str.append(" AND (ZOPERATIONHOURS.zendDate >=").append(TimeUtils.currentDate()).append(" OR ZOPERATIONHOURS.zendDate is null) ");

        return db.rawQuery2(str.toString(), null);
    }

    /**
     * Returns true when at least one genius category of the selected guide has an active, visible
     * POI in the joined city. It returns false when none exists or on any exception.
     */
    public static boolean hasGeniusCategories(final TripDatabase db){
        try{
            StringBuilder str = new StringBuilder();
            str.append(" SELECT ").append(" ");
            str.append("ZSUBJECTCONFCATEGORYITEM.zcategory ");
            str.append(" FROM ").append("zguide ");
            str.append(" LEFT JOIN ZSUBJECTCONFCATEGORYITEM ON ZSUBJECTCONFCATEGORYITEM.ZSUBJECTCONF = zguide.ZSUBJECTCONF ");
            str.append(BaseDao.guideCityJoin());
            str.append(" WHERE ").append(" zguide.zisselected=1 ");
            str.append(" AND ZSUBJECTCONFCATEGORYITEM.ZIS_IN_GENIUS=1 ");
            str.append(" AND ( select ZPOI.Z_PK FROM ZPOI WHERE zpoi.zcity=city.zidmtrip AND ZPOI.ZCATEGORY =");
            str.append("ZSUBJECTCONFCATEGORYITEM.zcategory");
            str.append(" AND ZPOI.zisactive = 1  AND zpoi.ZHIDDEN  = 0  LIMIT 1) >0 ");
            str.append(" limit 1 ");

            Cursor c = db.rawQuery2(str.toString(), null);

            if (c != null){
                try{
                    // The first column holds the category id, so the result depends on that id
                    // being positive. An empty cursor makes moveToFirst false and the method
                    // returns false.
                    return c.moveToFirst() && c.getInt(0) > 0;
                }finally{
                    c.close();
                }
            }
        }catch(Exception e){
            //ignore
        }
        return false;
    }

    /**
     * Decides whether the subject's POIs in the selected guide show more than one grouping. The
     * distinct category count is checked first, and the distinct tag count is used only when there
     * is at most one category. For example, 1 category and 3 tags give true, and 1 category and 1
     * tag give false.
     */
    public static boolean hasMultipleTags(final int subjectId, final TripDatabase db){
        try{
            StringBuilder str = new StringBuilder();
            str.append(" SELECT");

            str.append(" ( ");
            str.append( " SELECT count(distinct MODELTAGTO.ztag) FROM zpoi ");
            str.append( " LEFT JOIN zmodeltag MODELTAGTO ON MODELTAGTO.zmodelid = zpoi.zidmtrip ");
            // A tag applies only when both the model id and the share id match the POI and the
            // model type is 'poi'.
            str.append( " AND MODELTAGTO.ZMODELIDSHARE = zpoi.zidshare ");
            str.append( " AND MODELTAGTO.zmodeltype ='poi' ");

            str.append(" WHERE ");
            str.append(" zpoi.zcity=city.zidmtrip ");
            str.append( " AND zpoi.zsubject= ? ");
            str.append( " AND zpoi.ZISACTIVE=1 ");
            str.append( " AND zpoi.ZHIDDEN  = 0 ");
            // ztag>0 drops POIs that have no tag row, as well as tag rows with non-positive ids.
            str.append( " AND ").append( "MODELTAGTO.ztag>0 ");
            str.append("  ) as tagcount_default ").append(" ");

            str.append(',');
            str.append(" ( ");
            str.append( " SELECT count(distinct zpoi.ZCATEGORY) AS tagcount ");
            str.append( " FROM zpoi ");

            str.append( " where ");
            str.append(" zpoi.zcity=city.zidmtrip ");
            str.append( " AND zpoi.ZISACTIVE=1");
            str.append( " AND zpoi.ZHIDDEN  = 0 ");
            str.append( " AND zpoi.zsubject= ? ");
            str.append( " ) ");
            str.append(" as tagcount ");

            // The outer query yields a row for each selected-guide city from the join. Only the
            // first row is read below.
            str.append(" FROM zguide ");
            str.append(BaseDao.guideCityJoin());
            str.append(" where ");
            str.append("zguide.zisselected=1");
            // There is one bind argument for each of the two ? placeholders. Adding or removing a
            // placeholder means changing this array too.
            Cursor c = db.rawQuery2(str.toString(), new String[]{
                    com.google.android.gms.internal.firebase_auth_api.a_2.k(subjectId, ""),
                    com.google.android.gms.internal.firebase_auth_api.a_2.k(subjectId, "")});
            if(c != null) {
                try {
                    if(c.moveToFirst()) {
                        // Column 1 is the category count and column 0 is the tag count, matching
                        // the order of the two subqueries in the SELECT.
                        int numberOfTags = c.getInt(1);
                        if (numberOfTags <= 1)
                            numberOfTags = c.getInt(0);
                        return numberOfTags > 1;
                    }
                }finally{
                    c.close();
                }
            }
        }catch(Exception e){
            // ignore
        }
        return false;
    }

    /**
     * Returns true when the subject has no category with ZISSELECTED=0. For example, if subject 5
     * has categories flagged 1 and 0, the unselected one's id (say 12) is read and 12 <= 0 is
     * false, so the method returns false. Ids below 1, errors and a null cursor all yield true.
     */
    public static boolean isSubjectAllSelected(final int subjectId, final BaseDao dao){
        if ( subjectId < 1 )
            return true;
        try {
            final String query = "select ZCATEGORY.zidmtrip from ZCATEGORY  where "
                    + " ZISSELECTED=0  and zsubject=" + subjectId + " limit 1";
            Cursor c = dao.rawQuery2(query, null);
            if (c != null){
                try{
                    return c.moveToFirst()? c.getInt(0) <= 0 : true;
                }finally{
                    c.close();
                }
            }
        }catch(Exception ignore){
            // ignore
        }
        return true;//error
    }

    /**
     * Looks for any unselected category in a subject that meets all of these conditions: it
     * belongs to the selected guide's configuration, its period type matches the main trip's
     * current period, and it has an active, visible POI in the guide. Finding one gives false. No
     * row, a null cursor or an exception gives true.
     */
    public static boolean isAllCategoriesSelected(final BaseDao dao) {
        try{
            final StringBuilder q = new StringBuilder(" SELECT ");

            q.append("         ZSUBJECT.zidmtrip ");
            q.append("  FROM zguide");
            q.append("        LEFT JOIN");
            q.append("        ztrip ON ztrip.zismain = 1");
            q.append("        LEFT JOIN");
            q.append("        ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.ZSUBJECTCONF = ZGUIDE.ZSUBJECTCONF");
            q.append("        LEFT JOIN");
            q.append("        zsubject ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject");
            q.append("        LEFT JOIN");
            q.append("        ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.ZSUBJECT = zsubject.zidmtrip");
            q.append("        LEFT JOIN");
            q.append("        ZPERIODTYPE ON ZPERIODTYPE.zidmtrip = ZPERIODTYPESUBJECT.ZPERIODTYpe");
            q.append("    left join ZCATEGORY on ZCATEGORY .zsubject=zsubject.zidmtrip ");
            q.append(" WHERE ");
            q.append("ZGUIDE.ZISSELECTED = 1 and ZCATEGORY.ZISSELECTED=0 ");
            q.append("    AND   ZPERIODTYPE.zidmtrip = ztrip.zcurrentperiod");
            q.append("       AND   (");
            q.append("            SELECT ZPOI.Z_PK");
            q.append("              FROM zpoi");
            q.append("                   LEFT JOIN");
            q.append("                   zcity ON zcity.zidmtrip = zpoi.zcity");
            q.append("             WHERE zsubject.zisactive = 1 AND");
            q.append("                    zcity.zguide = zguide.zidmtrip AND");
            q.append("                    ZPOI.zsubject = zsubject.zidmtrip AND");
            q.append("                    ZPOI.zisactive = 1 AND");
            q.append("                    zpoi.ZHIDDEN  = 0");
            q.append("             LIMIT 1");
            q.append("        ) >      0   ");

            Cursor c = dao.rawQuery2(q.toString(), null);
            if (c != null){
                try{
                    return c.moveToFirst() ? c.getInt(0) <= 0 : true;
                }finally{
                    c.close();
                }
            }
        }catch(Exception e){
            // ignore
        }
        return true; //error
    }

    /**
     * Sets every category of the subject to the given flag, and only updates rows that currently
     * hold the opposite value. For example, selected=1 produces "zsubject=5 and ZISSELECTED=0".
     * Any non-zero selected value targets rows holding 0. Subject ids below 1 are ignored.
     */
    public static void setSubjectCategoriesSelected(final int subjectId, final int selected, final BaseDao dao){
        if (subjectId < 1){
            return;
        }
        final ContentValues cv = new ContentValues();
        cv.put("ZISSELECTED", selected);
        final StringBuilder str = new StringBuilder();
        str.append("zsubject=").append(subjectId);
        str.append(" and ZISSELECTED=");
        str.append(selected == 0 ? 1 : 0);
        dao.update2("zcategory", str.toString(), cv, null);
    }

    /**
     * Writes 1 or 0 to ZISSELECTED for the one category with this id.
     */
    public static void setCategorySelected(final int categoryId, final TripDatabase db, final boolean selected){
        final ContentValues cv = new ContentValues();
        cv.put("ZISSELECTED", selected ? 1 : 0);
        db.update2("zcategory", "zidmtrip="+categoryId, cv, null);
    }

    /**
     * If every relevant category is already selected, all are cleared; otherwise all are selected.
     * It reads isAllCategoriesSelected first, so the check and the update form two separate
     * statements. The subject list in the update has no period or POI condition, so it can cover
     * more subjects than the check inspected.
     */
    public static void toggleAllCategories(final TripDatabase db) {
        boolean checked = !isAllCategoriesSelected(db);

        ContentValues values = new ContentValues();
        int checkResult = checked ? 1 : 0;
        values.put("ZISSELECTED", checkResult);
        // Limiting the update to rows that differ from the target value avoids rewriting rows that
        // are already correct.
        final StringBuilder cond = new StringBuilder(" ZISSELECTED!=");
        cond.append(checkResult).append(" ");
        cond.append("and zsubject in (");
        cond.append("  SELECT ");
        cond.append("          zsubject.zidmtrip ");
        cond.append("   FROM zguide ");
        cond.append("        LEFT JOIN ");
        cond.append("        ztrip ON ztrip.zismain = 1 ");
        cond.append("        LEFT JOIN ");
        cond.append("        ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.ZSUBJECTCONF = ZGUIDE.ZSUBJECTCONF ");
        cond.append("        LEFT JOIN ");
        cond.append("        zsubject ON zsubject.zidmtrip = ZSUBJECTCONFITEM.zsubject ");
        cond.append("        LEFT JOIN ");
        cond.append("        ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.ZSUBJECT = zsubject.zidmtrip ");
        cond.append("        LEFT JOIN ");
        cond.append("        ZPERIODTYPE ON ZPERIODTYPE.zidmtrip = ZPERIODTYPESUBJECT.ZPERIODTYpe ");
        cond.append("  WHERE  ZGUIDE.ZISSELECTED = 1 ");
        cond.append("  group by zsubject.zidmtrip )");
        db.update2("zcategory", cond.toString(), values, null);
    }

    /**
     * Two instances are equal when their subjectId matches and their labels are equal ignoring
     * case, with two null labels counting as equal. For any other type, Object's identity check
     * applies, which is false because an object of another class cannot be this instance.
     */
    @Override
    public boolean equals(final Object that){
        if( that instanceof CategoryQueries){
            final CategoryQueries another = (CategoryQueries)that;
            return this.subjectId == another.subjectId
                    && (this.label == null ? another.label == null : this.label.equalsIgnoreCase(another.label));
        }
        return super.equals(that);
    }

    @Override
    public int hashCode(){
        int h = subjectId;
        if (label != null){
            for (int i = 0; i < label.length(); i++){
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(label.charAt(i)));
            }
        }
        return h;
    }
}
