package app.poi3;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Parcelable;
import app.geo.CityBounds;
import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import geo.GeoPoint;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import app.locale.UserPrefs;
import app.map.ui.MapViewUtils;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.tasks.SqlBuilder;
import time.TimeUtils;
import app.trip.data.TripVisit;
import ui.list.Identifiable;
import app.util2.AppUtils;

/**
 * A point of interest read from the guide database. Each finder fills only the fields its query
 * selects, so unset fields keep their defaults.
 */
public class Poi extends GeoPoint implements Parcelable, Identifiable {
    public int primaryKey;
    public String name;
    public String translatedName;
    public String descriptionHtml;
    public String categoryName;
    public String symbol;
    public String pictureName;
    public String sourceUrl;
    public String phone;
    public String houseNo;
    public String address3;
    public int cityId2;
    public String cityName;
    public int mainColor;
    public int subjectId;
    public int shareId;
    public int tripId;
    public String localId;
    public String analyticsCategory;
    public boolean deleted;
    public int categoryId2;
    public String subjectType;
    /**
     * Defaults to 1 until a query supplies a rating.
     */
    public float rating = 1f;
    public boolean isSelected;
    public boolean hasReview;
    public boolean isReviewable;
    public boolean hasBookingInfo;
    public boolean hasTourPass;
    public boolean hidden;
    public int priority2;
    public int lastIndex;
    public final HashMap attributes = new HashMap();
    public final HashMap extraTags = new HashMap();
    public String cityName2;

    /**
     * Active, non-hidden POIs of active tour subjects in the selected guide, one row per POI,
     * sorted by the guide's default sort key.
     */
    public static Cursor queryTopCategories(TripDatabase db) {
        var columns = PoiQueries.concatColumns(PoiQueries.POI_FULL_COLUMNS, "min(zpoipricecategory.zprice) AS ZA_ZPRICECAT", "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP");
        var lang = UserPrefs.getLanguageCode(db.appContext);
        var join = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf" + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip " + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP",
                lang) + " left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY",
                lang) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",
                lang) + " LEFT JOIN zpoipricecategory ON zpoipricecategory.zpoi=zpoi.zidmtrip  left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  LEFT JOIN ztrip ON ztrip.zismain=1" + BaseDao.visitJoin(
                                false,
                                false
                ) + " LEFT JOIN ZMODELTRAVELTAG ON  ZMODELTRAVELTAG.ZDESTINATIONID=ztrip.zidshare AND ZMODELTRAVELTAG.ZMODELIDSHARE = zpoi.zidshare  and ZMODELTRAVELTAG.zmodelid = zpoi.zidmtrip   AND ZMODELTRAVELTAG.zmodeltype='poi' ";
        // Sort key and direction of the selected guide; popularity ranking when none can be read.
        Object[] sort;
        // The active tour subject's default sort key wins when its config item id is at least 1
        // and non-empty; otherwise the selected guide's default key is used.
        try (var cursor = db.rawQuery2(" SELECT distinct zsortkey.zsortkey  , CASE WHEN SUBJECTSORTKEYCONFITEM.ZIDMTRIP<1 OR ifnull( SUBJECTSORTKEYCONFITEM.ZIDMTRIP , '') = ''  THEN SORTKEYCONFITEMDEFAULT.ZASCEND else SUBJECTSORTKEYCONFITEM.ZASCEND end  FROM zguide  LEFT JOIN ZSORTKEYCONFITEM SORTKEYCONFITEMDEFAULT ON SORTKEYCONFITEMDEFAULT.ZSORTKEYCONF=zguide.ZSORTKEYCONF AND SORTKEYCONFITEMDEFAULT.ZDEFAULTKEY=1  LEFT JOIN zsubject ON ZSUBJECT.ztype='tour' AND zsubject.zisactive=1 LEFT JOIN ZSORTKEYCONFITEM SUBJECTSORTKEYCONFITEM ON SUBJECTSORTKEYCONFITEM.ZSORTKEYCONF=zsubject.ZSORTKEYCONF AND SUBJECTSORTKEYCONFITEM.ZDEFAULTKEY=1  LEFT JOIN zsortkey ON CASE WHEN SUBJECTSORTKEYCONFITEM.ZIDMTRIP<1 OR ifnull( SUBJECTSORTKEYCONFITEM.ZIDMTRIP , '') = ''  THEN zsortkey.zidmtrip=SORTKEYCONFITEMDEFAULT.ZSORTKEY  ELSE zsortkey.zidmtrip=SUBJECTSORTKEYCONFITEM.ZSORTKEY END  where  zguide.zisselected=1 ",
                        null
        )) {
            if (cursor != null && cursor.moveToFirst()) {
                sort = new Object[]{AppUtils.nonNullOr(cursor.getString(0), ""), cursor.getInt(1)};
            } else sort = new String[]{"popularityRank", Integer.valueOf(1).toString()};
        } catch (Throwable ignore) {
            // Any failure while reading the sort key, including a query error, falls back to
            // popularity ranking.
            sort = new String[]{"popularityRank", Integer.valueOf(1).toString()};
        }
        var sortText = PoiQueries.sortOrderNoLocation(sort[0].toString(),
                        db.appContext.getString(R.string.Others),
                        false
        ).trim();
        // The join to zpoipricecategory yields one row per price, so "group by _id" collapses them
        // to one row per POI carrying its lowest price. A sort clause that already starts with
        // "group by" is used as it stands. LIMIT 10 caps the result at ten POIs.
        return db.buildSelect("zsubject", join, columns, SqlBuilder.concat(" zguide.zisselected=1 AND ZPOI.zsubject=zsubject.zidmtrip  AND zsubject.zisactive=1 AND zsubject.ztype = 'tour'   AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0 ", !sortText.startsWith("group by") ? "group by _id " + sortText : sortText, " LIMIT 10"), new String[0], null);
    }

    public static ArrayList listAll(BaseDao dao) {
        var list = new ArrayList();
        // Errors are swallowed: the rows read before the failure are returned, and the list is
        // never null.
        try (var rows = queryFavoritePois(dao)) {
            while (rows != null && rows.moveToNext()) list.add(fromListCursor(rows));
        } catch (Throwable ignore) {
        }
        return list;
    }

    public static Cursor queryInPeriod(int subjectId, String searchText, String sortKey, OffsetDateTime start, OffsetDateTime end, Location origin, boolean forSearch, BaseDao dao) {
        Context appContext = dao.appContext;
        var lang = UserPrefs.getLanguageCode(appContext);
        var joinTranslations = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf" + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip  and zsubject.zidmtrip=zpoi.zsubject   left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",
                lang
        ) + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", lang);
        // The period is widened to whole days: since is midnight of the start day and until is the
        // last instant of the end day, each in its own offset. Both ends are inclusive.
        var since = TimeUtils.toTimestamp(start.with(LocalTime.MIN));
        var until = TimeUtils.toTimestamp(end.with(LocalTime.MAX));
        // A municipality-area sort key needs the search columns; any other key gets picture
        // columns plus the name column.
        var base = MapViewUtils.isMunicipalityArea(sortKey) ? PoiQueries.POI_SEARCH_COLUMNS : PoiQueries.concatColumns(PoiQueries.POI_PICTURE_COLUMNS, PoiQueries.poiNameColumn());
        // With an origin, a distance column is added. Search uses the lighter base columns and the
        // listing uses the full columns, with or without an origin.
        var projection = origin != null ? (forSearch ? PoiQueries.withDistance(origin.getLatitude(),
                        origin.getLongitude(),
                        base
        ) : PoiQueries.withDistance(origin.getLatitude(),
                        origin.getLongitude(),
                        PoiQueries.POI_FULL_COLUMNS
        )) : !forSearch ? PoiQueries.POI_FULL_COLUMNS : base;
        // POIs without opening hours always match; others must be open on some day of the period.
        var between = SqlBuilder.finish(SqlBuilder.startWith("   (case when \n\n\n(select count(ZOPERATIONHOURS.zidmtrip) from ZOPERATIONHOURS where  ZOPERATIONHOURS.ZPOI = ZPOI.zidmtrip   )>0\nthen\n(select count(ZOPERATIONHOURS.zidmtrip) from ZOPERATIONHOURS where  ZOPERATIONHOURS.ZPOI = ZPOI.zidmtrip     AND ( (ZOPERATIONHOURS.zrangetype = 'all_year' AND ZOPERATIONHOURS.zstate != 'close') OR ((ZOPERATIONHOURS.zstartDate <= ",
                " AND ZOPERATIONHOURS.zendDate >=", until).append(since).append("))   OR (ZOPERATIONHOURS.zondate between ")
                .append(since).append(" AND "), until, ")) )>0 \nelse 1 end)\n=1");
        // The search path leaves out the category-translation, picture, trip and visit joins that
        // the listing path adds.
        if (forSearch) {
            var log = new StringBuilder("zguide.zisselected=1");
            log.append(BaseDao.subjectFilter(subjectId, "ZPOI.zsubject"));
            log.append(" ");
            // A blank search text adds no text condition; hidden, inactive and unselected-category
            // POIs are always excluded.
            SqlBuilder.appendAll(!AppUtils.isBlank(searchText) ? " AND " + BaseDao.poiSearchCondition(searchText) : "", " AND zcategory.ZISSELECTED=1  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND ", between, log);
            log.append(PoiQueries.orderByForSort(sortKey, appContext.getString(R.string.Others), true));
            return dao.buildSelect("zsubject", joinTranslations, projection, log.toString(), new String[0], null);
        } else {
            var join2 = " left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf" + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip  and zsubject.zidmtrip=zpoi.zsubject   left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY " + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY",
                    lang
            ) + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA",
                    lang
            ) + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP",
                    lang
            ) + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  LEFT JOIN ztrip ON ztrip.zismain=1  and zguide.zidmtrip=ztrip.zguide " + BaseDao.visitJoin(false,
                    false
            );
            var log2 = new StringBuilder("zguide.zisselected=1");
            log2.append(BaseDao.subjectFilter(subjectId, "ZPOI.zsubject"));
            log2.append(" ");
            SqlBuilder.appendAll(!AppUtils.isBlank(searchText) ? " AND " + BaseDao.poiSearchCondition(searchText) : "", " AND zcategory.ZISSELECTED=1  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND ", between, log2);
            // The listing sort is given fixed coordinates rather than the origin.
            log2.append(PoiQueries.sortOrder(sortKey, -500.0, -500.0, false, appContext.getString(R.string.Others), false));
            return dao.buildSelect("zsubject", join2, projection, log2.toString(), new String[0], null);

        }
    }

    public static ArrayList listForSubject(int subjectId, BaseDao dao) {
        var list = new ArrayList();
        try (var rows = queryUnvisitedPois(subjectId, dao)) {
            while (rows != null && rows.moveToNext()) list.add(fromListCursor(rows));
        } catch (Throwable ignore) {
        }
        return list;
    }

    public static Poi findAccommodation(BaseDao dao) {
        // Takes the first accommodation visit on the current day of the main non-template trip,
        // ordered by day and then by order within the period.
        try (var cursor = dao.rawQuery2(" SELECT  ZPOI.Z_PK AS _id,ZPOI.ZLATITUDE AS ZA_ZLATITUDE,ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE FROM ztrip  left join zguide ON zguide.zisselected=1  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN = 0 AND ZPOI.zidmtrip=ZVISIT.ZPOI  AND ZPOI.zidshare=ZVISIT.zpoiidshare  AND ZPOI.zidlocal=ZVISIT.zpoiidlocal  WHERE ztrip.ZISTEMPLATE = 0 AND ztrip.zismain=1 AND zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND zperiodtype.ZISACCOMMODATION=1 ORDER BY zvisit.zdaynumber asc , ZVISIT.ZORDERINPERIOD asc  LIMIT 1 ",
                        null
        )) {
            if (cursor != null && cursor.moveToNext()) {
                // Only the id and coordinates are filled; every other field keeps its default.
                var poi = new Poi(d_2.n("_id", cursor));
                poi.latitude = d_2.j("ZA_ZLATITUDE", cursor);
                poi.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
                return poi;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static TripVisit findSchedule(int year, int month, int day, int number, int primaryKey, TripDatabase db) {
        // Null when no row matches or the query fails.
        try (var c = queryPoi(year, month, day, db)) {
            if (c != null && c.moveToFirst()) return createSummary(number, primaryKey, c);
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static int findIdByName(String name, TripDatabase db) {
        // Single quotes are doubled so the name stays inside the SQL literal. When several rows
        // share the name, the first returned wins; -1 means no match or an error.
        try (var cursor = db.queryTable("ZPOI", new String[]{"ZPOI.Z_PK"}, "zname = '" + name.replaceAll("'", "''") + "'", null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getInt(0);
        } catch (Throwable ignore) {
        }
        return -1;
    }

    // First segment of a "___###___"-separated value; empty when every segment is empty.
    public static String readTextField(String column, Cursor cursor) {
        var raw = AppUtils.nonNullOr(d_2.t(column, cursor), "");
        if (!"___###___".equalsIgnoreCase(raw) && !"___###______###___".equalsIgnoreCase(raw) && !"___###______###______###___".equalsIgnoreCase(raw) && !"___###______###______###______###___".equalsIgnoreCase(raw)) {
            try {
                // String.split drops trailing empty segments, so a value made only of separators
                // (more than four as well) gives an empty array and index 0 throws; the catch
                // turns that into "" too. For example, "12 Main St___###___Apt 4" gives "12 Main
                // St".
                return raw.split("___###___")[0];
            } catch (Exception ignore) {
            }
        }
        return "";
    }

    public static Poi findByTrip(int tripId, TripDatabase db) {
        // A negative id returns null without querying.
        if (tripId < 0) return null;
        try (var cursor = queryPoiDetails(tripId, db)) {
            if (cursor != null && cursor.moveToFirst()) {
                var poi = new Poi(cursor.getInt(0));
                poi.tripId = d_2.n("ZA_ZIDMTRIP", cursor);
                poi.shareId = d_2.n("ZA_ZIDSHARE", cursor);
                // These positional reads depend on the column order returned by queryPoiDetails (1
                // and 2 are coordinates, 9 to 12 are color, symbol, subject type and city).
                // Reordering that projection silently breaks them.
                poi.latitude = cursor.getDouble(1);
                poi.longitude = cursor.getDouble(2);
                poi.name = d_2.t("ZA_ZNAME", cursor);
                poi.rating = d_2.r(cursor);
                poi.isSelected = d_2.f(cursor);
                poi.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
                // A missing or unparsable color becomes 0.
                poi.mainColor = AppUtils.parseColorOr(0, cursor.getString(9));
                poi.symbol = cursor.getString(10);
                poi.subjectType = cursor.getString(11);
                poi.cityId2 = cursor.getInt(12);
                // Reviewable only when the column is exactly 1. A review exists for any positive
                // count.
                poi.isReviewable = d_2.n("ZA_REVIEWABLE", cursor) == 1;
                poi.hasReview = d_2.n("ZA_HAS_REVIEW", cursor) > 0;
                return poi;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static Poi findDetails(int poiId, BaseDao dao) {
        try (var c = queryPoiTranslations(poiId, dao)) {
            if (c != null && c.moveToFirst()) {
                var poi = new Poi(poiId);
                poi.name = d_2.t("ZA_ZNAME", c);
                poi.tripId = d_2.n("ZA_ZIDMTRIP", c);
                poi.localId = d_2.t("ZA_ZIDLOCAL", c);
                poi.categoryName = d_2.t("ZCATEGORY_ZNAME", c);
                poi.analyticsCategory = d_2.t("analytics_zcategory_zname", c);
                // Falls back to the untranslated name when no translation exists.
                poi.translatedName = AppUtils.nonNullOr(d_2.t("ZA_ZNAME_TRADUCTION", c), poi.name);
                poi.address3 = readTextField("ZA_ZADDRESS_PATERN", c);
                // An empty string rather than null when there is no picture.
                poi.pictureName = AppUtils.nonNullOr(d_2.t("ZPICTURE_ZIMAGEFILENAME", c), "");
                return poi;
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static ArrayList listFiltered(boolean excludeDeleted, boolean withTrip, CityBounds bounds, BaseDao dao) {
        var list = new ArrayList();
        try (var cursor = queryTripRatedPois(withTrip, dao)) {
            while (cursor != null && cursor.moveToNext()) {
                var poi = new Poi(d_2.n("_id", cursor));
                poi.latitude = d_2.j("ZA_ZLATITUDE", cursor);
                poi.longitude = d_2.j("ZA_ZLONGITUDE", cursor);
                poi.name = d_2.t("ZA_ZNAME", cursor);
                poi.tripId = d_2.n("ZA_ZIDMTRIP", cursor);
                poi.rating = d_2.r(cursor);
                poi.isSelected = d_2.f(cursor);
                poi.subjectId = d_2.n("ZSUBJECT_ZIDMTRIP", cursor);
                poi.categoryId2 = d_2.n("ZA_ZCATEGORY_ZIDMTRIP", cursor);
                poi.subjectType = d_2.t("ZSUBJECT_ZTYPE", cursor);
                poi.pictureName = d_2.t("ZA_ZPICTURE", cursor);
                poi.mainColor = AppUtils.parseColorOr(0, d_2.t("ZA_MAINCOLOR", cursor));
                poi.symbol = d_2.t("ZSYMBOL", cursor);
                // Points outside the bounds are skipped only when excludeDeleted is true and
                // bounds is non-null; otherwise every row is kept.
                if (excludeDeleted && bounds != null && !bounds.containsPoint(poi)) {
                    continue;
                }
                list.add(poi);
            }
        } catch (Throwable ignore) {
        }
        return list;
    }

}
