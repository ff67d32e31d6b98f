/*
 * Holds one subject row for list display and gathers static SQL lookups over the guide database
 * for subject lists, screen items, sort keys and POIs near a place. Most queries are scoped to the
 * guide whose zisselected is 1, and keep only POIs that are active and not hidden. Methods
 * returning a Cursor leave closing it to the caller. The boolean, id and loader methods close
 * their own cursors and mostly fall back to false, -1, a default string or a partly filled result
 * on failure. Column aliases such as ZA_MAINCOLOR and ZSUBJECT_ZIDMTRIP link the query builders to
 * the loaders that read rows by name.
 */
package app.poi3;

import android.content.Context;
import android.database.Cursor;

import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.map.tiles.ByteReader;
import app.query.FavoritePoiQuery;
import app.tasks.SqlBuilder;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util2.UserPreferences;
import app.util3.WebUtils;
import format.MiscUtils;
import location.GeoPoint;
import org.json.JSONArray;
import org.json.JSONObject;
import time.TimeUtils;
import trip.documents.RoomItem;
import ui.list.Identifiable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A list row for one subject. equals, hashCode and getId use subjectId alone, so the same subject
 * keeps one identity across reloads, while areContentsTheSame reports changes in the fields it
 * shows.
 */
public class SubjectItem implements Identifiable {
    /**
     * loadSubjectItems fills symbol and translatedName from the ZSYMBOL and ZSUBJECT_TRANSLATION
     * columns. Either may be null when the row has no value, and areContentsTheSame compares them
     * with the null-aware Objects.equals.
     */
    public String symbol, translatedName;
    /**
     * subjectId is the identity used by equals, hashCode and getId. loadSubjectItems parses color
     * from ZA_MAINCOLOR and sets sortable to 0.
     */
    public int subjectId, sortable, color, hasDescription, categoryCount;
    /** The subject's own colour (ZA_MAINCOLOR), beside the display colour. */
    public int mainColor;
    /**
     * pinned starts false and is compared in areContentsTheSame, so toggling it alone makes a row
     * count as changed.
     */
    public boolean pinned = false;


    /**
     * Answers true only when both checks pass. First, the voyage of the main trip-role relation
     * must have ZHASSAFETYSCORES equal to 1. Second, at least one safety-score row must lie inside
     * a bounding box of the selected guide. The flag check runs first, so the box lookup is
     * skipped for voyages without the flag.
     */
    public static boolean hasSafetyScores(BaseDao db) {

        int error = 0;
        // The left join on the voyage means a main relation without a voyage gives a NULL flag,
        // which getInt reads as 0.
        try (Cursor cursor = db.rawQuery2(" select  ZVOYAGE.ZHASSAFETYSCORES  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ", null)) {
            if (cursor != null) {
                // If moveToFirst finds no main relation, or the flag is anything other than 1,
                // error stays at 0. A thrown exception is swallowed and also leaves 0.
                error = (cursor.moveToFirst() && cursor.getInt(0) == 1) ? 1 : 0;
            }
        } catch (Exception e) {
        }
        // No flagged voyage means false without touching the safety-score table.
        if (error == 0) {
            return false;
        }
        int safety = 0;

        try (Cursor cursor = db.rawQuery2(buildSafetyScoreSelection(), null)) {
            if (cursor != null) {
                // The selection yields either the rowid of a matching score or NULL. getInt reads
                // NULL as 0, so only a real rowid above 0 sets safety.
                safety = (cursor.moveToFirst() && cursor.getInt(0) > 0) ? 1 : 0;
            }
        } catch (Exception e) {
        }
        return safety != 0;
    }




    /**
     * True when the selected guide's screen configuration contains at least one item whose subject
     * is active. The first column is the item's zidmtrip, so an item whose id is 0 or below reads
     * as absent. Any failure yields false.
     */
    public static boolean hasSelectedGuideItem(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZGUIDESCREENITEM.zidmtrip FROM ZGUIDESCREENITEM  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject  left join zguide ON zguide.zisselected=1  WHERE  ZGUIDESCREENITEM.ZSCREENITEMCONF = zguide.ZSCREENITEMCONF  AND zsubject.zisactive=1  LIMIT 1 ", null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0) > 0;
                }
            }
        } catch (Throwable ignored) {

        }
        return false;
    }

    /**
     * Decides whether a screen-item link can be opened. Tag links need a live matching POI.
     * Subject-type links rely on a column already computed for the current row. All remaining
     * links pass only if they are supported web URLs or start with one of three fixed prefixes.
     * url must not be null, because startsWith is called on it straight away.
     */
    public static boolean isResolvableLink(String url, Cursor cursor, TripDatabase db) {
        if (url.startsWith("mtrip://tag/")) {
            // 12 is the length of the tag prefix, so the remainder must be the numeric tag id. For
            // example, a link ending in /tag/42 gives tagId 42.
            int tagId = Integer.parseInt(url.substring(12));
            // Looks for a POI tagged with tagId in the main relation's current destination. The
            // POI and its subject must both be active, the POI must not be hidden, and it must sit
            // in the selected guide's city. The tag's share id must also match the POI's zidshare.
            try (Cursor tagCursor = db.rawQuery2(" SELECT  ZPOI.ZSUBJECT  FROM  ZMODELTRAVELTAG  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join zguide ON zguide.zisselected=1 " + BaseDao.guideCityJoin() + " LEFT JOIN ZPOI ON ZMODELTRAVELTAG.ZMODELID = ZPOI.zidmtrip  AND ZPOI.ZISACTIVE = 1  AND ZPOI.ZHIDDEN = 0  AND city.zidmtrip = ZPOI.ZCITY  AND ZMODELTRAVELTAG.ZMODELIDSHARE = ZPOI.zidshare  LEFT JOIN ZSUBJECT ON ZPOI.ZSUBJECT = ZSUBJECT.zidmtrip  WHERE  ZSUBJECT.ZISACTIVE = 1  AND ZMODELTRAVELTAG.zmodeltype='poi'  AND ZMODELTRAVELTAG.ZTAG = " + tagId + " AND ZMODELTRAVELTAG.ZDESTINATIONID = ZTI_TRIPROLE_RELATION.ZCURRENT_DESTINATIONID  LIMIT 1", null)) {
                if (tagCursor != null) {
                    // The first column is the POI's subject id, so a match whose subject id is 0
                    // or NULL still counts as unresolvable.
                    return tagCursor.moveToFirst() && tagCursor.getInt(0) > 0;
                }
            } catch (Throwable ignored) {
            }
        } else {
            if (url.startsWith("mtrip://subjects?type=")) {

                // IS_VALID_SUBJECT_TYPE is computed in queryGuideScreenItems. It holds a subject
                // id when an active subject of the link's type has a visible POI or a non-empty
                // article description, and -2 for items that are not subject-type links. So cursor
                // must be positioned on a row of that query.
                return com.bumptech.glide.d_2.getInt("IS_VALID_SUBJECT_TYPE", cursor) > 0;
            }
            // A link passes if it is an http or https URL that AppUtils.isSupportedUrl accepts, or
            // if it starts with any of the three other prefixes. Everything else is rejected.
            if ((!url.startsWith("http") || !AppUtils.isSupportedUrl(url))
                    && !url.startsWith("mtrip://suggested_itineraries")
                    && !url.startsWith("luxeguides://")
                    && !url.startsWith("mtrip://market_place_article_buenos_aires")) {
                return false;
            }

            return true;
        }
        // Reached only when the tag lookup finds no row, gets a null cursor, or throws.
        return false;
    }


    /**
     * Checks whether country-info JSON holds something worth showing for one of four section
     * codes: 20 electricity, 21 water, 22 telephone, 23 vaccinations. Blank text, an empty object,
     * malformed JSON or any other code all give false. Example: type 21 with
     * {"water":{"short":"Safe"}} returns true, while {"water":{}} returns false, because optString
     * gives an empty string for a missing key.
     */
    public static boolean hasCountryInfo(int type, String json) {
        try {
            if (AppUtils.isBlank(json)) return false;
            JSONObject root = new JSONObject(json);
            // An object with no keys cannot hold any section, so the check ends here.
            if (root.length() < 1) return false;
            switch (type) {
                case 21:
                    JSONObject water = root.optJSONObject("water");
                    // Only the short water text counts; other water fields are ignored.
                    return water != null && !AppUtils.isBlank(water.optString("short"));
                case 23:
                    JSONArray vaccinationsArray = root.optJSONArray("vaccinations");
                    // Any non-empty vaccinations array counts, whatever its entries hold.
                    return vaccinationsArray != null && vaccinationsArray.length() > 0;
                case 20:
                    JSONObject electricity = root.optJSONObject("electricity");
                    if (electricity != null) {
                        // Any one of voltage, frequency or a non-empty plugs array is enough. When
                        // the electricity object exists but all three are empty, the result is
                        // false without looking at the telephone data.
                        if (!AppUtils.isBlank(electricity.optString("voltage"))) return true;
                        if (!AppUtils.isBlank(electricity.optString("frequency"))) return true;
                        JSONArray arr = electricity.optJSONArray("plugs");
                        return arr != null && arr.length() > 0;
                    }
                    // without electricity data the telephone data decides
                case 22:
                    JSONObject telephone = root.optJSONObject("telephone");
                    if (telephone != null) {
                        // Any single non-blank value among calling code, police, ambulance and
                        // fire is enough.
                        if (!AppUtils.isBlank(telephone.optString("calling_code"))) return true;
                        if (!AppUtils.isBlank(telephone.optString("police"))) return true;
                        if (!AppUtils.isBlank(telephone.optString("ambulance"))) return true;
                        if (!AppUtils.isBlank(telephone.optString("fire"))) return true;
                    }
                    // Reached when the telephone object is missing or all four of its fields are
                    // blank; the break leads to the false at the end.
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Builds the SQL used by hasSafetyScores. For each bounding box that belongs to the selected
     * guide (zmodeltype 'guide', zmodelid equal to the guide id), it returns the rowid of one
     * safety-score point whose latitude and longitude both fall inside the box, or NULL when none
     * does. The city region and area joins add city context, but the WHERE clause filters only on
     * the box and the guide.
     */
    public static String buildSafetyScoreSelection() {
        return " SELECT  ( select ZSAFETYSCORE.rowid  from ZSAFETYSCORE   where  ZSAFETYSCORE.ZLATITUDE BETWEEN ZBOUNDINGBOX.ZMINLATITUDE    AND ZBOUNDINGBOX.ZMAXLATITUDE   AND ZSAFETYSCORE.zlongitude BETWEEN   ZBOUNDINGBOX.ZMINLONGITUDE AND ZBOUNDINGBOX.ZMAXLONGITUDE limit 1  )  FROM ZBOUNDINGBOX  left join zguide ON zguide.zisselected=1 " + BaseDao.cityRegionTypeJoin("ZBOUNDINGBOX.ZMODELID") + BaseDao.cityAreaJoin("ZBOUNDINGBOX.ZMODELID") + " LEFT JOIN ZCITY CITYPARENT ON CITYAREA.zparentregion=CITYPARENT.zidmtrip  WHERE  ZBOUNDINGBOX.ZMODELID>0  and  zguide.zidmtrip=ZBOUNDINGBOX.zmodelid AND ZBOUNDINGBOX.zmodeltype='guide'";
    }

    /**
     * Appends one RoomItem per subject row from querySubjectsForGuide to sink, in that query's
     * position order. Each wrapped SubjectItem gets sortable 0, plus the color, symbol, id and
     * translated name read by alias. An exception stops the loop but keeps the items already
     * added, and the cursor is closed either way.
     */
    public static void loadSubjectItems(ArrayList sink, TripDatabase db) {
        try (Cursor cursor = querySubjectsForGuide(db)) {
            // cursor is checked for null on every pass, so a null cursor simply adds nothing.
            while (cursor != null && cursor.moveToNext()) {
                SubjectItem item = new SubjectItem();
                item.sortable = 0;
                item.color = AppUtils.parseColor(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor));
                item.symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor);
                item.subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                item.translatedName = com.bumptech.glide.d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                // Each item is wrapped with the flag true before it is added, so sink holds
                // RoomItem objects rather than SubjectItem ones.
                sink.add(new RoomItem(item, true));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Passes its argument to queryPoisForSubject as the subject id and reports whether that query
     * returns a row. A row means the subject has an active, visible POI with a picture and hours
     * not yet ended in the selected guide. A failure while querying returns false.
     */
    public static boolean hasPoisForCategory(int categoryId, TripDatabase db) {
        int error;
        try (Cursor cursor = queryPoisForSubject(categoryId, db)) {
            if (cursor != null) {
                // Any count above zero means at least one row matched; a null cursor counts as
                // none.
                error = cursor.getCount() > 0 ? 1 : 0;
            } else {
                error = 0;
            }
        } catch (Exception e) {
            return false;
        }
        return error != 0;
    }

    /**
     * Reads the configuration of screen items whose ancillary URL starts with ai_recommendations,
     * for the guide named by SKU, or for the selected guide when the argument is blank. The
     * results go into a ByteReader: source gets subject_req, position gets subject_limit, buffer
     * collects exclude_ids as Integers. closed records whether the listed subjects have at least
     * subject_limit visible POIs.
     */
    public static ByteReader loadAiRecommendations(String guideSkuOrId, BaseDao db) {
        ByteReader result = new ByteReader(1);
        // A blank argument means no bind arguments and the ZISSELECTED clause. Otherwise the SKU
        // is bound to the single placeholder. countPoisForSubjects repeats the same choice, so
        // both queries target the same guide.
        String[] guideArgs = AppUtils.isBlank(guideSkuOrId) ? null : new String[]{guideSkuOrId};
        // Keeps active ancillary items on non-advertising screen rows whose subject either has no
        // ancillary or has an active one.
        try (Cursor cursor = db.rawQuery2(new StringBuilder("SELECT  ZANCILLARY.ZURL FROM  ZGUIDESCREENITEM  LEFT JOIN ZGUIDE ON ZGUIDESCREENITEM.ZSCREENITEMCONF = ZGUIDE.ZSCREENITEMCONF  LEFT JOIN ZSUBJECT ON ZSUBJECT.zidmtrip = ZGUIDESCREENITEM.ZSUBJECT   LEFT JOIN ZANCILLARY ON ZGUIDESCREENITEM.ZANCILLARY = ZANCILLARY.zidmtrip  LEFT JOIN ZANCILLARY ANCILLARYSUBJECT ON ZSUBJECT.ZANCILLARY = ANCILLARYSUBJECT.zidmtrip  WHERE ").append(AppUtils.isBlank(guideSkuOrId) ? " ZGUIDE.ZISSELECTED = 1 " : " ZGUIDE.ZSKU=? ").append(" AND (   ZSUBJECT.ZTYPE != 'advertising'   OR ZSUBJECT.ZTYPE IS NULL  )  AND (   ANCILLARYSUBJECT.ZISACTIVE = 1   AND ZSUBJECT.ZANCILLARY > 0   OR ZSUBJECT.ZANCILLARY IS NULL   OR ZSUBJECT.ZANCILLARY < 1  )  AND (     ZGUIDESCREENITEM.ZANCILLARY > 0    AND ZANCILLARY.ZISACTIVE = 1      AND ZANCILLARY.ZURL like 'mtrip://ai_recommendations%'  )  ").toString(), guideArgs)) {
            while (cursor != null && cursor.moveToNext()) {
                // The map from WebUtils.parseQuery is read by key. For example,
                // subject_req=3,5&subject_limit=10&exclude_ids=7,9 gives source "3,5", position 10
                // and buffer entries 7 and 9.
                HashMap params = WebUtils.parseQuery(cursor.getString(0));
                String exclude = (String) params.get("exclude_ids");
                // When several rows match, source and position keep the last row's values, while
                // exclude ids from every row accumulate in buffer.
                result.source = (String) params.get("subject_req");
                result.position = AppUtils.toInt(params.get("subject_limit"));
                if (!AppUtils.isBlank(exclude)) {
                    // split on a value such as 7,,9 yields an empty middle token, which is passed
                    // to toInt like any other.
                    String[] ids = exclude.split(",");
                    for (String id : ids) {
                        int excludeId = AppUtils.toInt(id);
                        // Only ids that toInt turns into values of 0 or more are kept.
                        if (excludeId > -1) {
                            ((ArrayList) result.buffer).add(Integer.valueOf(excludeId));
                        }
                    }
                }
            }
            // Runs even when no screen item matched; required and subjectReq then keep whatever
            // the holder held before the loop.
            int required = result.position;
            String subjectReq = (String) result.source;
            boolean enough = false;
            // The count query opens its own cursor, which this inner try closes before the outer
            // one.
            try (Cursor countCursor = countPoisForSubjects(subjectReq, guideSkuOrId, db)) {
                if (countCursor != null && countCursor.moveToFirst()) {
                    // closed becomes true only when the count reaches required. For example, 12
                    // POIs against a limit of 10 gives true, while 8 gives false. A missing row or
                    // a failure leaves it false.
                    enough = countCursor.getInt(0) >= required;
                }
            } catch (Throwable ignored) {
            }
            result.closed = enough;
        } catch (Exception ignored) {
        }
        // The holder is returned even after a failure, filled only as far as the steps completed.
        return result;
    }

    /**
     * Returns a cursor over subjects on the selected guide's screen that have at least one active,
     * unhidden POI inside the search box around location. Rows are ordered by subject-config
     * position. ZCATEGORY_COUNT counts distinct categories among all of the subject's visible POIs
     * and ignores the box.
     */
    public static Cursor querySubjectsAtLocation(GeoPoint location, TripDatabase db) {
        AppSettings settings = AppSettings.getInstance(db.appContext);
        // The box size comes from settings.maxDistance. When toBoundingBox returns null, the box
        // condition is empty and any visible POI of the subject qualifies.
        CityBounds box = GeoUtils.toBoundingBox(location, settings.maxDistance);
        String boxCondition = box == null ? "" : com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder(" AND (  (ZPOI.ZLATITUDE BETWEEN ").append(box.minLatitude).append(" AND ").append(box.maxLatitude).append(" AND ZPOI.zlongitude BETWEEN ").append(box.minLongitude).append(" AND "), box.maxLongitude, ") )");
        // The subquery looks for one POI id; comparing it with >0 turns "no POI", which is NULL,
        // into false.
        String whereClause = SqlBuilder.concatSql(" (select ZPOI.Z_PK FROM ZPOI WHERE  ZPOI.zsubject=zsubject.zidmtrip AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0 AND zsubject.zisactive=1", boxCondition, " LIMIT 1 ) >0 ");
        // Advertising and free-text subjects are left out.
        return db.rawQuery2(" SELECT " + PoiQueries.joinColumns(PoiQueries.SUBJECT_POI_COLUMNS) + ",  (select count( distinct zcategory.zidmtrip) FROM ZPOI LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY WHERE  ZPOI.zsubject= zsubject.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0) AS ZCATEGORY_COUNT FROM ZGUIDESCREENITEM  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject  left join zguide ON zguide.zisselected=1 " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", UserPrefs.getLanguageCode(db.appContext)) + " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  WHERE  ZGUIDESCREENITEM.ZSCREENITEMCONF= zguide.ZSCREENITEMCONF AND zsubject.zisactive=1 AND (zsubject.ztype != 'advertising' AND zsubject.ztype != 'free_text' ) AND " + whereClause + " order by ZSUBJECTCONFITEM.ZPOSITION asc ", null);
    }

    /**
     * Works like querySubjectsAtLocation but is restricted to one city and to POIs near
     * referencePoi, and leaves out the POI whose Z_PK equals excludePoiId. Returns null when no
     * bounding box can be built, so callers must handle a null cursor.
     */
    public static Cursor querySubjectsInCity(Poi referencePoi, int excludePoiId, int cityId, TripDatabase db) {
        AppSettings settings = AppSettings.getInstance(db.appContext);
        CityBounds box = GeoUtils.toBoundingBox(referencePoi, settings.maxDistance);
        // With no box there is no search at all here, unlike querySubjectsAtLocation, which then
        // searches without a box.
        if (box == null) {
            return null;
        }
        // The box condition on POI latitude and longitude goes inside the parentheses opened by
        // the city subquery.
        String subquery = com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder(" (ZPOI.ZLATITUDE BETWEEN ").append(box.minLatitude).append(" AND ").append(box.maxLatitude).append(" AND ZPOI.zlongitude BETWEEN ").append(box.minLongitude).append(" AND "), box.maxLongitude, ")");
        String wrapped = SqlBuilder.wrapSql(MiscUtils.wrapTwoInts(" (select ZPOI.Z_PK FROM ZPOI WHERE  zpoi.zcity=", cityId, " AND ZPOI.Z_PK!=", " AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0 AND ZPOI.zsubject=zsubject.zidmtrip AND zsubject.zisactive=1 AND ( ", excludePoiId), subquery, " ) LIMIT 1 ) >0 ");
        // ZCATEGORY_COUNT here counts distinct categories of the subject's visible POIs in cityId
        // only, without the box and without leaving out excludePoiId.
        String sql = MiscUtils.wrapInt(cityId, " (select count( distinct zcategory.zidmtrip) FROM ZPOI LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY WHERE  zpoi.zcity=", " AND ZPOI.zsubject= zsubject.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 ) AS ZCATEGORY_COUNT");
        StringBuilder query = new StringBuilder(" SELECT ");
        SqlBuilder.appendSql(query, PoiQueries.joinColumns(PoiQueries.SUBJECT_POI_COLUMNS), ", ", sql, " FROM ZSubject ");
        // Grouping by subject keeps one row per subject even when the config-item join yields
        // several.
        return db.rawQuery2(query.append(BaseDao.subjectTranslationJoin("zsubject.zidmtrip", UserPrefs.getLanguageCode(db.appContext))).append(" left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  WHERE  zsubject.zisactive=1 AND (zsubject.ztype != 'advertising' AND zsubject.ztype != 'free_text' ) AND ").append(wrapped).append(" group by ZSubject.zidmtrip order by ZSUBJECTCONFITEM.ZPOSITION asc").toString(), null);
    }

    /**
     * Maps a code to a one-letter suffix: 1 gives r, 4 and 24 give u, 20 gives ä, and every other
     * code gives an empty string. Trace for 24: it is not 1, not 4 and not 20, and it equals 24,
     * so the empty return is skipped and u is returned.
     */
    public static String suffixForCode(int code) {
        if (code != 1) {
            if (code != 4) {
                if (code == 20) {
                    return "ä";
                }
                if (code != 24) {
                    return "";
                }
            }
            return "u";
        }
        return "r";
    }



    /**
     * Returns the sort-key name for a subject. It uses the default key of the subject's own
     * sort-key configuration when that item id is at least 1 and not empty, and otherwise the
     * default key of the selected guide's configuration. subjectId is placed into the SQL as a
     * number.
     */
    public static String getSortKey(int subjectId, BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT distinct zsortkey.zsortkey FROM ZSORTKEYCONFITEM  LEFT JOIN zguide ON zguide.zisselected=1  LEFT JOIN ZSORTKEYCONFITEM SORTKEYCONFITEMDEFAULT ON SORTKEYCONFITEMDEFAULT.ZSORTKEYCONF=zguide.ZSORTKEYCONF AND SORTKEYCONFITEMDEFAULT.ZDEFAULTKEY=1  LEFT JOIN zsubject ON zsubject.zidmtrip=" + subjectId + " LEFT JOIN ZSORTKEYCONFITEM SUBJECTSORTKEYCONFITEM ON SUBJECTSORTKEYCONFITEM.ZSORTKEYCONF=zsubject.ZSORTKEYCONF AND SUBJECTSORTKEYCONFITEM.ZDEFAULTKEY=1  LEFT JOIN zsortkey ON CASE WHEN SUBJECTSORTKEYCONFITEM.ZIDMTRIP<1 OR ifnull( SUBJECTSORTKEYCONFITEM.ZIDMTRIP , '') = '' THEN zsortkey.zidmtrip=SORTKEYCONFITEMDEFAULT.ZSORTKEY ELSE zsortkey.zidmtrip=SUBJECTSORTKEYCONFITEM.ZSORTKEY END ", null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the first distinct key is used. A row whose key is NULL yields null
                    // here rather than the fallback.
                    return cursor.getString(0);
                }
            }
        } catch (Throwable ignored) {
        }
        // Fallback key when no row comes back or the lookup throws.
        return "popularityRank";
    }


    /**
     * Lists subjects attached to period types marked as accommodation in the selected guide's
     * period-type configuration. Each row carries the display name, color, symbol, id, and a
     * has_fav column built from FavoritePoiQuery.sql. Rows are sorted by name.
     */
    public static Cursor queryAccommodationSubjects(TripDatabase db) {
        StringBuilder query = new StringBuilder("SELECT ");
        com.google.android.gms.internal.firebase_auth_api.a_2.z("SUBJECTTRANSLATION.ZNAME", "ZSUBJECT.zname", " as zsubject_zname  , ZSUBJECT.ZCOLOR , ZSUBJECT.ZSYMBOL , ZSUBJECT.ZIDMTRIP  , (", query);
        return db.rawQuery2(query.append(FavoritePoiQuery.sql)
                .append(") as has_fav  from ZGUIDE  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPECONF=zguide.ZPERIODTYPECONF  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip= ZPERIODTYPECONFITEM.zperiodtype  LEFT JOIN ZPERIODTYPESUBJECT ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype  LEFT JOIN zsubject ON zsubject.zidmtrip=ZPERIODTYPESUBJECT.zsubject ")
                .append(BaseDao.subjectTranslationJoin("zsubject.zidmtrip", UserPrefs.getLanguageCode(db.appContext)))
                .append(" WHERE  zguide.zisselected=1    AND zperiodtype.zisaccommodation=1  order by  zsubject_zname asc ")
                .toString(), null);
    }

    /**
     * Builds one row for the selected guide and the main non-template trip, describing POIs near
     * the current day's visits. TOP_ columns look at visits of period types positioned after the
     * trip's current period, and BOTTOM_ columns at those before it. Each of these finds a visible
     * city POI near such a visit, matching the visit by POI id, share id or local id in turn.
     * FAV_COUNT is the Z_PK of one favourite POI, not a count. HAS_STARTING_POINT is the first
     * accommodation visit of the current day that passes boundsFilter.
     */
    public static Cursor queryCityTopPois(CityBounds bounds, TripDatabase db) {
        // With bounds, the POI must lie inside them. Without bounds, any POI not placed at 0,0
        // qualifies.
        String boundsFilter = bounds != null ? com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder(" (ZPOI.zlongitude BETWEEN ").append(bounds.minLongitude).append(" AND ").append(bounds.maxLongitude).append(") AND (ZPOI.zlatitude BETWEEN ").append(bounds.minLatitude).append(" AND "), bounds.maxLatitude, ")") : " (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0) ";
        // Each near-visit subquery widens the visit POI's coordinates by 0.005 degrees each way; a
        // POI at latitude 48.8566 gives latmin 48.8516 and latmax 48.8616. Accommodation period
        // types are excluded. ZPERIODTYPECONFITEM_MT is the config item of the trip's current
        // period, joined at the end of the query.
        String query = com.google.android.gms.internal.firebase_auth_api.a_2.t(" SELECT ( SELECT ZPOI.Z_PK FROM ZPOI  WHERE  zpoi.zcity=city.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND ZPOI.zfavorite=1 LIMIT 1 ) AS FAV_COUNT, ( SELECT ZPOI.Z_PK FROM ZPOI LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.zsubject=ZPOI.zsubject LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype INNER JOIN (  SELECT (ZPOI.zlatitude- 0.005) AS latmin ,(ZPOI.zlatitude+0.005) AS latmax,(ZPOI.zlongitude- 0.005) AS lonmin ,(ZPOI.zlongitude+0.005) AS lonmax FROM zvisit  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip LEFT JOIN ZPOI ON  ZPOI.ZIDMTRIP>0 and ZPOI.zidmtrip=ZVISIT.zpoi  WHERE  zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND ZPOI.zisactive=1  AND zvisit.ztrip=ztrip.z_pk  AND zpoi.zcity=CITY.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND zperiodtype.ZISACCOMMODATION = 0 AND ZPERIODTYPECONFITEM.zposition > ZPERIODTYPECONFITEM_MT.zposition ) WHERE  ZPOI.zisactive=1 AND zpoi.zcity=city.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND (  ZPOI.ZLATITUDE BETWEEN latmin AND latmax  AND ZPOI.zlongitude BETWEEN lonmin AND lonmax ) LIMIT 1 ) AS TOP_POI_PK , ( SELECT ZPOI.Z_PK FROM ZPOI LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.zsubject=ZPOI.zsubject LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype INNER JOIN (  SELECT (ZPOI.zlatitude- 0.005) AS latmin ,(ZPOI.zlatitude+0.005) AS latmax,(ZPOI.zlongitude- 0.005) AS lonmin ,(ZPOI.zlongitude+0.005) AS lonmax FROM zvisit  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip LEFT JOIN  ZPOI  ON ZPOI.zidshare = ZVISIT.zpoiidshare  and ZPOI.zidshare>0   WHERE  zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND ZPOI.zisactive=1  AND zvisit.ztrip=ztrip.z_pk  AND zpoi.zcity=CITY.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND zperiodtype.ZISACCOMMODATION = 0 AND ZPERIODTYPECONFITEM.zposition > ZPERIODTYPECONFITEM_MT.zposition  ) WHERE  ZPOI.zisactive=1 AND zpoi.zcity=city.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND (  ZPOI.ZLATITUDE BETWEEN latmin AND latmax  AND ZPOI.zlongitude BETWEEN lonmin AND lonmax ) LIMIT 1 ) AS TOP_POI_SHARE , ( SELECT ZPOI.Z_PK FROM ZPOI LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.zsubject=ZPOI.zsubject LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype INNER JOIN (  SELECT (ZPOI.zlatitude- 0.005) AS latmin ,(ZPOI.zlatitude+0.005) AS latmax,(ZPOI.zlongitude- 0.005) AS lonmin ,(ZPOI.zlongitude+0.005) AS lonmax FROM zvisit  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip LEFT JOIN ZPOI ON ifnull(zvisit.ZPOIIDLOCAL,'')!='' and ZPOI.zidlocal=ZVISIT.zpoiidlocal  WHERE  zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND ZPOI.zisactive=1  AND zvisit.ztrip=ztrip.z_pk  AND zpoi.zcity=CITY.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND zperiodtype.ZISACCOMMODATION = 0 AND ZPERIODTYPECONFITEM.zposition > ZPERIODTYPECONFITEM_MT.zposition ) WHERE  ZPOI.zisactive=1 AND zpoi.zcity=city.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND (  ZPOI.ZLATITUDE BETWEEN latmin AND latmax  AND ZPOI.zlongitude BETWEEN lonmin AND lonmax ) LIMIT 1 ) AS TOP_POI_LOCAL , ( SELECT ZPOI.Z_PK FROM ZPOI LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.zsubject=ZPOI.zsubject LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype INNER JOIN (  SELECT (ZPOI.zlatitude- 0.005) AS latmin ,(ZPOI.zlatitude+0.005) AS latmax,(ZPOI.zlongitude- 0.005) AS lonmin ,(ZPOI.zlongitude+0.005) AS lonmax FROM zvisit  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip LEFT JOIN ZPOI ON  ZPOI.ZIDMTRIP>0 and ZPOI.zidmtrip=ZVISIT.zpoi  WHERE  zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND ZPOI.zisactive=1  AND zvisit.ztrip=ztrip.z_pk  AND zpoi.zcity=CITY.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND zperiodtype.ZISACCOMMODATION = 0 AND ZPERIODTYPECONFITEM.zposition < ZPERIODTYPECONFITEM_MT.zposition ) WHERE  ZPOI.zisactive=1 AND zpoi.zcity=city.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND (  ZPOI.ZLATITUDE BETWEEN latmin AND latmax  AND ZPOI.zlongitude BETWEEN lonmin AND lonmax ) LIMIT 1 ) AS BOTTOM_POI_PK , ( SELECT ZPOI.Z_PK FROM ZPOI LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.zsubject=ZPOI.zsubject LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype INNER JOIN (  SELECT (ZPOI.zlatitude- 0.005) AS latmin ,(ZPOI.zlatitude+0.005) AS latmax,(ZPOI.zlongitude- 0.005) AS lonmin ,(ZPOI.zlongitude+0.005) AS lonmax FROM zvisit  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip LEFT JOIN  ZPOI  ON ZPOI.zidshare = ZVISIT.zpoiidshare  and ZPOI.zidshare>0   WHERE  zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND ZPOI.zisactive=1  AND zvisit.ztrip=ztrip.z_pk  AND zpoi.zcity=CITY.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND zperiodtype.ZISACCOMMODATION = 0 AND ZPERIODTYPECONFITEM.zposition < ZPERIODTYPECONFITEM_MT.zposition  ) WHERE  ZPOI.zisactive=1 AND zpoi.zcity=city.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND (  ZPOI.ZLATITUDE BETWEEN latmin AND latmax  AND ZPOI.zlongitude BETWEEN lonmin AND lonmax ) LIMIT 1 ) AS BOTTOM_POI_SHARE , ( SELECT ZPOI.Z_PK FROM ZPOI LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.zsubject=ZPOI.zsubject LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=ZPERIODTYPESUBJECT.zperiodtype INNER JOIN (  SELECT (ZPOI.zlatitude- 0.005) AS latmin ,(ZPOI.zlatitude+0.005) AS latmax,(ZPOI.zlongitude- 0.005) AS lonmin ,(ZPOI.zlongitude+0.005) AS lonmax FROM zvisit  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip LEFT JOIN ZPOI ON ifnull(zvisit.ZPOIIDLOCAL,'')!='' and ZPOI.zidlocal=ZVISIT.zpoiidlocal  WHERE  zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER AND ZPOI.zisactive=1  AND zvisit.ztrip=ztrip.z_pk  AND zpoi.zcity=CITY.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND zperiodtype.ZISACCOMMODATION = 0 AND ZPERIODTYPECONFITEM.zposition < ZPERIODTYPECONFITEM_MT.zposition ) WHERE  ZPOI.zisactive=1 AND zpoi.zcity=city.zidmtrip  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)  AND (  ZPOI.ZLATITUDE BETWEEN latmin AND latmax  AND ZPOI.zlongitude BETWEEN lonmin AND lonmax ) LIMIT 1 ) AS BOTTOM_POI_LOCAL , (",
                SqlBuilder.wrapSql(new StringBuilder(" SELECT zvisit.z_pk FROM zvisit  LEFT JOIN zperiodtype ON zperiodtype.zidmtrip=zvisit.zperiodtype LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN = 0 AND ZPOI.zidmtrip=ZVISIT.ZPOI  AND ZPOI.zidshare=ZVISIT.zpoiidshare  AND ZPOI.zidlocal=ZVISIT.zpoiidlocal  WHERE  zvisit.ztrip=ztrip.z_pk  AND zperiodtype.ZISACCOMMODATION=1  AND zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER  AND "), boundsFilter, " ORDER BY zvisit.zdaynumber "),
                ") AS HAS_STARTING_POINT from zguide left join ztrip on ztrip.zismain=1 AND ZTRIP.ZISTEMPLATE = 0  LEFT JOIN ZPERIODTYPECONFITEM ZPERIODTYPECONFITEM_MT ON ZPERIODTYPECONFITEM_MT.ZPERIODTYPE=ZTRIP.ZCURRENTPERIOD AND zguide.ZPERIODTYPECONF=ZPERIODTYPECONFITEM_MT.ZPERIODTYPECONF ")
                .append(BaseDao.guideCityJoin()).append(" where  zguide.zisselected=1 ").toString();
        // The caller owns the cursor. Each subquery column is NULL when nothing matches.
        return db.rawQuery2(query, null);
    }

    /**
     * Selects a category id for one POI of the subject, reached through the POI's category. The
     * POI must be active and unhidden, and must sit in a city of the selected guide or have no
     * city. Its operation hours must not have ended before now, or have no end date. It must also
     * have a picture, either the localized one from pictureJoin or the POI's default picture.
     */
    public static Cursor queryPoisForSubject(int subjectId, TripDatabase db) {
        Context context = db.appContext;
        String lang = UserPrefs.getLanguageCode(context);
        String join = " left join zguide ON zguide.zisselected=1  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY  LEFT JOIN zsubject ON zcategory.zsubject=zsubject.zidmtrip LEFT JOIN ZOPERATIONHOURS ON ZOPERATIONHOURS.ZPOI=ZPOI.zidmtrip" + BaseDao.pictureJoin(lang) + " LEFT JOIN zpicture ZPICTUREDEFAULT ON ZPOI.zpicture = ZPICTUREDEFAULT.zidmtrip   " + BaseDao.cityRegionTypeJoin("ZPOI.zcity") + BaseDao.cityAreaJoin("ZPOI.ZCITYAREA");
        // The end-date comparison uses the timestamp taken when this string is built, so a cursor
        // kept open compares against that moment.
        String selection = "  (zguide.zidmtrip = city.zguide  or  zpoi.zcity<1  or zpoi.zcity is null )    AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND (ZOPERATIONHOURS.zendDate >=" + TimeUtils.nowTimestamp() + " OR ZOPERATIONHOURS.zendDate is null) AND zsubject.zidmtrip=" + subjectId + " AND " + PoiQueries.coalesceName("ZPICTURE.zimagefilename", "ZPICTUREDEFAULT.zimagefilename") + "  != ''   LIMIT 1";
        // zcategory.zidmtrip is the only column; hasPoisForCategory only checks whether a row
        // exists.
        return db.buildSelect("ZPOI", join, new String[]{" zcategory.zidmtrip "}, selection, null, null);
    }

    /**
     * Builds the main screen-item query for the selected guide, ordered by section and then
     * position. Each row merges a subject, an article category or an ancillary item. Color,
     * symbol, type and translated name come from whichever of the three the item references,
     * checked in that order. Type reads Article or Ancillary when no subject is set. Items stay
     * only if their subject has a visible POI in the guide's city, or if they have a specific
     * value, an article category configured for the guide, or an active ancillary.
     */
    public static Cursor queryGuideScreenItems(TripDatabase db) {
        Context context = db.appContext;
        String lang = UserPrefs.getLanguageCode(context);
        // IS_VALID_SUBJECT_TYPE: for a subject-type link, substr(zurl, 23) drops the 22-character
        // prefix to get the type. The UNION then returns a matching active subject that has a
        // visible POI or a non-empty article description. Every other item gets -2.
        String subjectIdSubquery = SqlBuilder.wrapSql(com.google.android.gms.internal.firebase_auth_api.a_2.u("case when  zguidescreenitem.zancillary>0 and zancillary.zurl like 'mtrip://subjects?type=%' then (SELECT ZSubject.zidmtrip    FROM zsubject                        LEFT JOIN        ZCITY CITY ON zguide.zidmtrip = CITY.zguide        LEFT JOIN        zpoi ON zpoi.zcity = city.zidmtrip          LEFT JOIN        ZTRANSLATION SUBJECTTRANSLATION ON SUBJECTTRANSLATION.ZMODELTYPE = 'subject' AND                                            SUBJECTTRANSLATION.zlanguage = '",
                lang,
                "' AND zsubject.zidmtrip = SUBJECTTRANSLATION.ZMODELID  WHERE zsubject.zisactive = 1 AND         zsubject.ztype =  substr(zancillary.zurl,  23) AND           zpoi.zsubject = zsubject.zidmtrip AND         ZPOI.ZISACTIVE = 1 AND         zpoi.ZHIDDEN  = 0 UNION SELECT ZSubject.zidmtrip     FROM zsubject                LEFT JOIN        ZCITY CITY ON zguide.zidmtrip = CITY.zguide        LEFT JOIN        ZARTICLE ON zarticle.zguide = zguide.zidmtrip          LEFT JOIN        ZTRANSLATION SUBJECTTRANSLATION ON SUBJECTTRANSLATION.ZMODELTYPE = 'subject' AND                                            SUBJECTTRANSLATION.zlanguage =  '",
                lang,
                "' AND                                            zsubject.zidmtrip = SUBJECTTRANSLATION.ZMODELID        LEFT JOIN        ZDESCRIPTION ON zdescription.zarticle = zarticle.zidmtrip AND                         zdescription.zlanguage =  '"),
                lang,
                "' WHERE zsubject.zisactive = 1 AND         zsubject.ztype = substr(zancillary.zurl,  23) AND               ZARTICLE.zsubject = zsubject.zidmtrip AND         ( (              SELECT ZPOI.Z_PK                FROM ZPOI               WHERE ZPOI.zsubject =   ZSubject.zidmtrip AND                      zpoi.zcity = city.zidmtrip AND                      ZPOI.ZISACTIVE = 1 AND                      zpoi.ZHIDDEN  = 0               LIMIT 1          ) >        0 OR           (              SELECT zdescription.ZTEXTHTML                FROM zarticle               WHERE zguide.zidmtrip = zarticle.zguide  AND zarticle.zsubject =   ZSubject.zidmtrip  AND  zdescription.ZTEXTHTML   != ''               LIMIT 1          ) != '')  limit 1 )  else -2 end");
        // A share id above 0 widens the agency-name lookup to group info rows for that user.
        int groupCode = UserPreferences.getShareId(context);
        // HAS_SUBJECT is filled only for the add_place ancillary, with an active subject outside
        // the excluded types. Other items get NULL, because the CASE has no ELSE.
        StringBuilder query = new StringBuilder(" SELECT  CASE WHEN   zguidescreenitem.zancillary > 0  AND ZANCILLARY.ZURL='mtrip://specific/add_place' THEN (  SELECT zsubject.zidmtrip  FROM ZGUIDESCREENITEM  LEFT JOIN ZSUBJECT ON zsubject.zidmtrip = zguidescreenitem.zsubject ");
        query.append(BaseDao.guideCityJoin());
        // ZCOUNTRY_INFO is set only for the four country-info links. It holds the country data for
        // the city's parent region in the user's language, or in English through coalesce.
        query.append(" WHERE  zsubject.zisactive = 1  AND ( ZSubject.ztype != 'coupon' AND ZSubject.ztype != 'advertising' AND ZSubject.ztype != 'activity' AND ZSubject.ztype != 'tour' AND ZSubject.ztype != 'practical_info' AND ZSubject.ztype != 'free_text' ) LIMIT 1  )  END AS HAS_SUBJECT, ZSubject.zidmtrip  AS  ZSUBJECT_ZIDMTRIP,CASE WHEN zguidescreenitem.zancillary > 0 AND  (                 ZANCILLARY.ZURL = 'mtrip://country_infos/vaccination_health'    OR              ZANCILLARY.ZURL = 'mtrip://country_infos/water'        OR ZANCILLARY.ZURL = 'mtrip://country_infos/electricity'        OR ZANCILLARY.ZURL = 'mtrip://country_infos/phone_emergencies' ) THEN (           coalesce(( SELECT zcountryinfo.zdata                 FROM ZCITY                  LEFT JOIN zcountryinfo   ON ZCITY.ZPARENTREGION = zcountryinfo.zcity                 WHERE  zguide.zidmtrip = ZCITY.zguide  and zcountryinfo.zlanguageid = ( select ZLANGUAGE.zidmtrip  from ZLANGUAGE  where ZLANGUAGE.ZUSERLANGUAGE=1  limit 1 )                 LIMIT 1) ,(     SELECT zcountryinfo.zdata                  FROM ZCITY                                                LEFT JOIN                       zcountryinfo   ON ZCITY.ZPARENTREGION = zcountryinfo.zcity                 WHERE   zguide.zidmtrip = ZCITY.zguide and zcountryinfo.zlanguageid=(select ZLANGUAGE.zidmtrip from ZLANGUAGE where ZLANGUAGE.zcode='en' limit 1)                 LIMIT 1)))        END AS  ZCOUNTRY_INFO, CASE WHEN zguidescreenitem.ZSUBJECT>0  THEN zsubject.zcolor  ELSE CASE WHEN zguidescreenitem.zarticlecategory>0  THEN ZARTICLECATEGORY.zcolor  ELSE CASE WHEN zguidescreenitem.zancillary>0  THEN zancillary.zcolor END  END  END AS ZA_MAINCOLOR, CASE WHEN zguidescreenitem.ZSUBJECT>0 THEN ZSubject.zsymbol ELSE CASE WHEN zguidescreenitem.zarticlecategory>0 THEN ZARTICLECATEGORY.zsymbol ELSE CASE WHEN zguidescreenitem.zancillary>0 THEN zancillary.zsymbol END END END AS ZSYMBOL, CASE WHEN zguidescreenitem.ZSUBJECT>0 THEN ZSubject.ZTYPE ELSE CASE WHEN zguidescreenitem.zarticlecategory>0 THEN 'Article' ELSE CASE WHEN zguidescreenitem.zancillary>0 THEN 'Ancillary' END  END  END AS ZSUBJECT_ZTYPE, CASE WHEN zguidescreenitem.ZSUBJECT>0 THEN ");
        query.append(PoiQueries.coalesceName("SUBJECTTRANSLATION.ZNAME", "ZSUBJECT.zname"));
        query.append(" ELSE CASE WHEN zguidescreenitem.zarticlecategory>0 THEN ");
        com.google.android.gms.internal.firebase_auth_api.a_2.z("ARTICLECATEGORYTRANSLATION.ZNAME", "ZARTICLECATEGORY.zname", " ELSE CASE WHEN zguidescreenitem.zancillary>0 THEN ", query);
        query.append(PoiQueries.coalesceName("ANCILLARYTRANSLATION.ZNAME", "ZANCILLARY.zname"));
        // zhastour holds the Z_PK of one visible POI of an active tour subject in the guide's
        // city, or NULL.
        query.append(" END  END  END AS ZSUBJECT_TRANSLATION,ZGUIDESCREENITEM.ZSPECIFIC AS ZGUIDESCREENITEM_ZSPECIFIC,ZGUIDESCREENITEM.ZARTICLECATEGORY AS ZGUIDESCREENITEM_ZARTICLECATEGORY,ZGUIDESCREENITEM.ZANCILLARY AS ZGUIDESCREENITEM_ZANCILLARY, CASE WHEN ZGUIDESCREENITEM.ZANCILLARY>0 THEN ZANCILLARY.ZURL  ELSE '' END AS ZGUIDESCREENITEM_URL , (select ZPOI.Z_PK FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf");
        query.append(BaseDao.guideCityJoin());
        query.append(" left join zpoi on zpoi.zcity=city.zidmtrip  WHERE  zguide.zisselected=1  AND zsubject.ztype='tour' AND zsubject.zisactive=1 AND ZPOI.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  LIMIT 1) AS zhastour , ZSUBJECT.ZNAME AS ZNAME, ( select ZGROUPINFO.ZNAME from zgroupinfo  where  (zgroupinfo.zgroupid>0 and zgroupinfo.zgroupid= (select zvoyage.ZGROUPID  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1  limit 1))");
        // ZG_AGENCY_NAME takes the group of the main relation's voyage and, when groupCode is
        // above 0, also rows for that user. ifnull(zuser,-1) ASC puts rows without a user first. A
        // groupCode of 0 adds nothing.
        SqlBuilder.appendSql(query, groupCode > 0 ? SqlBuilder.concatInt(groupCode, " or zgroupinfo.zuser=") : "",
                " order by ifnull(zgroupinfo.zuser,-1) ASC limit 1 ) as ZG_AGENCY_NAME, (", subjectIdSubquery,
                ") as IS_VALID_SUBJECT_TYPE, zGUIDESCREENITEM.zsection as GUIDESCREENITEM_SECTION FROM ZGUIDESCREENITEM  LEFT JOIN ZGUIDE ON ZGUIDESCREENITEM.ZSCREENITEMCONF= zguide.ZSCREENITEMCONF  LEFT JOIN ZSUBJECT ON zsubject.zidmtrip=zguidescreenitem.zsubject  LEFT JOIN ZTRANSLATION ARTICLECATEGORYTRANSLATION ON ARTICLECATEGORYTRANSLATION.ZMODELTYPE='article_category'  AND ARTICLECATEGORYTRANSLATION.zlanguage= '");
        // The tail passed here holds the ancillary translation join, the remaining joins, the
        // visibility filter and the ORDER BY. query, which now ends with the subject translation
        // join, is passed last.
        return db.rawQuery2(MiscUtils.appendAndBuild(" LEFT JOIN ZTRANSLATION ANCILLARYTRANSLATION ON ANCILLARYTRANSLATION.ZMODELTYPE='ancillary'  AND ANCILLARYTRANSLATION.zlanguage= '",
                lang,
                "' AND ZGUIDESCREENITEM.ZANCILLARY=ANCILLARYTRANSLATION.ZMODELID  LEFT JOIN ZARTICLECATEGORY ON ZARTICLECATEGORY.zidmtrip=zguidescreenitem.zarticlecategory  LEFT JOIN ZANCILLARY ON ZGUIDESCREENITEM.ZANCILLARY=ZANCILLARY.zidmtrip  LEFT JOIN ZANCILLARY ANCILLARYSUBJECT ON ZSUBJECT.ZANCILLARY=ANCILLARYSUBJECT.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  AND ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF  WHERE  ZGUIDE.ZISSELECTED=1 AND (ZSubject.ztype != 'advertising' OR zsubject.ztype is null) AND (ANCILLARYSUBJECT.zisactive=1 AND zsubject.zancillary>0  OR zsubject.zancillary is null OR zsubject.zancillary<1)   AND ( (select ZPOI.Z_PK FROM zpoi  LEFT JOIN ZCITY CITYGUIDE ON CITYGUIDE.zguide = zguide.zidmtrip  WHERE ZPOI.zcity=CITYGUIDE.zidmtrip  AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0  AND ZPOI.zsubject=zsubject.zidmtrip AND zsubject.zisactive=1 LIMIT 1 ) >0 OR ifnull( ZGUIDESCREENITEM_ZSPECIFIC , '') != '' OR ZGUIDESCREENITEM_ZARTICLECATEGORY>0 and (select  ZARTICLECATEGORYCONFITEM.zidmtrip from ZARTICLECATEGORYCONFITEM where ZARTICLECATEGORYCONF =zguide.ZARTICLECATEGORYCONF and ZARTICLECATEGORYCONFITEM.ZARTICLECATEGORY = ZGUIDESCREENITEM.ZARTICLECATEGORY)>0 OR (ZGUIDESCREENITEM_ZANCILLARY>0 AND ZANCILLARY.zisactive=1 ) )  ORDER BY  zGUIDESCREENITEM.zsection asc,zGUIDESCREENITEM.ZPOSITION asc ",
                query.append(lang).append("' AND ZGUIDESCREENITEM.zarticlecategory=ARTICLECATEGORYTRANSLATION.ZMODELID ")
                        .append(BaseDao.subjectTranslationJoin("ZSubject.zidmtrip", lang))), null);
    }

    /**
     * Returns one row for the given article category id: its name in the user's language or its
     * default name, its color and its symbol. lang is quoted with BaseDao.quote, while categoryId
     * is appended as a number.
     */
    public static Cursor queryArticleCategories(int categoryId, TripDatabase db) {
        StringBuilder query = new StringBuilder(" SELECT ");
        com.google.android.gms.internal.firebase_auth_api.a_2.z("ARTICLECATEGORYTRANSLATION.zname", "ZARTICLECATEGORY.zname", ",ZARTICLECATEGORY.zcolor,ZARTICLECATEGORY.zsymbol FROM ZARTICLECATEGORY  left join zguide ON zguide.zisselected=1 ", query);
        String lang = UserPrefs.getLanguageCode(db.appContext);
        query.append(" left join ZTRANSLATION ARTICLECATEGORYTRANSLATION ON  ARTICLECATEGORYTRANSLATION.ZMODELTYPE='article_category'  AND zarticlecategory.zidmtrip=ARTICLECATEGORYTRANSLATION.ZMODELID  AND ARTICLECATEGORYTRANSLATION.zlanguage= " + BaseDao.quote(lang));
        query.append(" WHERE  ZARTICLECATEGORY.zidmtrip=").append(categoryId);
        return db.rawQuery2(query.toString(), null);
    }

    /**
     * Counts visible POIs in the guide's city whose subject appears in the comma-separated
     * subjectIds, for the guide named by SKU or for the selected one. integerList drops
     * non-numeric tokens first, so only numbers reach the IN list. An empty or null list gives an
     * empty IN and a count of 0. The aggregate returns a single row, so LIMIT 22 does not cap the
     * count.
     */
    public static Cursor countPoisForSubjects(String subjectIds, String guideSkuOrId, BaseDao db) {
        StringBuilder query = new StringBuilder(" SELECT count(ZPOI.Z_PK) FROM zsubject left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf ");
        query.append(BaseDao.guideCityJoin());
        query.append(" left join zpoi on zpoi.zcity=city.zidmtrip  WHERE ");
        String guideClause = AppUtils.isBlank(guideSkuOrId) ? " ZGUIDE.ZISSELECTED = 1 " : " ZGUIDE.ZSKU=? ";
        String[] guideArgs = AppUtils.isBlank(guideSkuOrId) ? null : new String[]{guideSkuOrId};
        // guideArgs is null exactly when the clause has no placeholder, which keeps the argument
        // count matched to the SQL.
        return db.rawQuery2(com.google.android.gms.internal.firebase_auth_api.a_2.s(query, guideClause, " AND zsubject.zidmtrip in (", integerList(subjectIds), ")  AND zpoi.zsubject=zsubject.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 LIMIT 22 "), guideArgs);
    }

    /**
     * Keeps only trimmed tokens made of an optional minus sign followed by digits, and joins them
     * with commas. Example: " 3, x,-4,,5" gives "3,-4,5". A null input, or one with no valid
     * token, gives an empty string.
     */
    private static String integerList(String csv) {
        StringBuilder list = new StringBuilder();
        if (csv != null) {
            for (String part : csv.split(",")) {
                String token = part.trim();
                if (token.matches("-?\\d+")) {
                    // A comma goes in only before the second and later kept tokens, so skipped
                    // tokens never leave stray commas.
                    if (list.length() > 0) {
                        list.append(',');
                    }
                    list.append(token);
                }
            }
        }
        return list.toString();
    }

    /**
     * Lists subjects of the selected guide's subject configuration that are tied to the main
     * trip's current period type and have at least one visible POI in a city of the guide. Rows
     * are ordered by config position. Its aliases ZA_MAINCOLOR, ZSYMBOL, ZSUBJECT_ZIDMTRIP and
     * ZSUBJECT_TRANSLATION are the names loadSubjectItems reads.
     */
    public static Cursor querySubjectsForGuide(TripDatabase db) {
        StringBuilder query = new StringBuilder(" SELECT zsubject.zidmtrip,ZSUBJECTCONFITEM.zposition  ,( ");
        com.google.android.gms.internal.firebase_auth_api.a_2.z("SUBJECTTRANSLATION.ZNAME", "ZSUBJECT.zname", " ) AS ZSUBJECT_TRANSLATION  ,zsubject.zcolor AS ZA_MAINCOLOR ,ZSUBJECT.ZSYMBOL AS ZSYMBOL ,ZSUBJECT.zidmtrip AS ZSUBJECT_ZIDMTRIP FROM zguide  LEFT JOIN ztrip on ztrip.zismain=1  LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF  LEFT JOIN zsubject ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  LEFT JOIN ZPERIODTYPESUBJECT ON ZPERIODTYPESUBJECT.ZSUBJECT=zsubject.zidmtrip  LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=ZPERIODTYPESUBJECT.ZPERIODTYpe ", query);
        query.append(BaseDao.subjectTranslationJoin("ZSubject.zidmtrip", UserPrefs.getLanguageCode(db.appContext)));
        // ztrip is joined on zismain=1, so the period filter uses the main trip. With no such
        // trip, zcurrentperiod is NULL and no row passes.
        query.append(" WHERE  ZGUIDE.ZISSELECTED=1  AND ZPERIODTYPE.zidmtrip=ztrip.zcurrentperiod  AND ( select ZPOI.Z_PK  FROM zpoi ");
        query.append(BaseDao.poiCityJoin());
        query.append(" WHERE  zsubject.zisactive=1 AND city.zguide=zguide.zidmtrip  AND ZPOI.zsubject=zsubject.zidmtrip AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0  LIMIT 1 ) >0  order by  ZSUBJECTCONFITEM.zposition asc ");
        return db.rawQuery2(query.toString(), null);
    }

    /**
     * Returns the row loadSubject reads for one subject in the selected guide. It holds id, color,
     * symbol, type and rating flag, plus distinct category and tag counts over visible POIs in the
     * guide's city. It also holds the translated name, the sort-key count, the picture flag and
     * the rowid of a non-empty description in lang.
     */
    public static Cursor querySubjectDetails(int subjectId, BaseDao db) {
        String lang = UserPrefs.getLanguageCode(db.appContext);
        // ZSORT_COUNT uses the subject's own sort-key configuration when it has any keys, and
        // otherwise counts the selected guide's keys. For example, 0 own keys and 3 guide keys
        // gives 3.
        return db.rawQuery2(" SELECT  ZSubject.zidmtrip AS ZSUBJECT_ZIDMTRIP,zsubject.zcolor AS ZA_MAINCOLOR,ZSubject.ZSYMBOL AS ZSYMBOL,ZSubject.ZTYPE AS  ZSUBJECT_ZTYPE,ZSUBJECTCONFITEM.ZSHOW_RATING AS  ZSHOW_RATING,(select count( distinct zcategory.zidmtrip) FROM ZPOI  LEFT JOIN ZCATEGORY ON ZCATEGORY.zidmtrip=zpoi.ZCATEGORY  WHERE  city.zidmtrip=zpoi.zcity  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND zpoi.zsubject=ZSUBJECT.zidmtrip)  AS ZCATEGORY_COUNT , (select count(distinct zmodeltag.ztag) FROM ZPOI  LEFT JOIN ZPOIRELATION ON ZPOIRELATION.zfrompoi=ZPOI.zidmtrip  LEFT JOIN zmodeltag ON zmodeltag.ZMODELIDSHARE=zpoi.zidshare AND zmodeltag.zmodelid=zpoi.zidmtrip  AND zmodeltag.zmodeltype='poi' WHERE  city.zidmtrip=zpoi.zcity  AND zpoi.zsubject=ZSUBJECT.zidmtrip  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  ) AS ZCATEGORY_TAG , "
                + PoiQueries.coalesceName("SUBJECTTRANSLATION.ZNAME", "ZSUBJECT.zname")
                + " AS ZSUBJECT_TRANSLATION , (  SELECT CASE WHEN SORTKEYCOUNT>0 THEN SORTKEYCOUNT ELSE (  SELECT count(ZSORTKEYCONFITEM.ZSORTKEY) AS SORTKEYCOUNT  FROM zguide  left join ZSORTKEYCONFITEM ON ZSORTKEYCONFITEM.ZSORTKEYCONF=zguide.ZSORTKEYCONF  WHERE zguide.zisselected=1  ) END FROM (  SELECT count(ZSORTKEYCONFITEM.ZSORTKEY) AS SORTKEYCOUNT FROM ZSORTKEYCONFITEM  WHERE ZSORTKEYCONFITEM.ZSORTKEYCONF=zsubject.ZSORTKEYCONF ) ) AS ZSORT_COUNT , ZSUBJECTCONFITEM.ZSHOW_PICTURE AS ZSHOW_PICTURE,zdescription.rowid AS ZDESCRIPTION_PK FROM zsubject  left join zguide ON zguide.zisselected=1 "
                + BaseDao.guideCityJoin() + BaseDao.subjectTranslationJoin("ZSUBJECT.ZIDMTRIP", lang)
                + " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zarticle on zarticle.zsubject=ZSUBJECT.ZIDMTRIP AND zarticle.zcity=city.zidmtrip  left join ZDESCRIPTION on zdescription.zarticle=zarticle.zidmtrip  AND zdescription.zlanguage= '"
                + lang + "' AND  zdescription.ZTEXTHTML   != ''  WHERE ZSUBJECT.zidmtrip=" + subjectId, null);

    }

    /**
     * Lists active subjects on the selected guide's screen, except events, accommodation and
     * practical info, whose ancillary is active or absent. ZAGEOFENCEACTIVE is added to the usual
     * subject columns.
     */
    public static Cursor queryAncillaryItems(TripDatabase db) {
        String lang = UserPrefs.getLanguageCode(db.appContext);
        String join = " left join zguide ON zguide.zisselected=1  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject LEFT JOIN ZANCILLARY ANCILLARYSUBJECT ON ZSUBJECT.ZANCILLARY=ANCILLARYSUBJECT.zidmtrip " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", lang) + " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ";
        String[] projection = PoiQueries.concatColumns(PoiQueries.SUBJECT_POI_COLUMNS, "ZSUBJECT.ZAGEOFENCEACTIVE AS ZAGEOFENCEACTIVE");
        String sel = "ZGUIDESCREENITEM.ZSCREENITEMCONF=zguide.ZSCREENITEMCONF AND zsubject.ztype not in ('event','accommodation','practical_info')  AND zsubject.zisactive=1  AND ( ANCILLARYSUBJECT.zisactive=1 AND zsubject.zancillary>0 OR zsubject.zancillary is null OR zsubject.zancillary<1) ";
        // ZPOSITION IS NULL sorts false before true, so subjects with a position come first in
        // position order, then the rest; the name breaks ties.
        return db.buildSelect("ZGUIDESCREENITEM", join, projection, sel, null,
                "ZSUBJECTCONFITEM.ZPOSITION IS NULL, ZSUBJECTCONFITEM.ZPOSITION asc , ZSubject.ZNAME asc ");

    }

    /**
     * Lists active subjects whose item in the selected guide's subject configuration has
     * ZSHOW_ON_MAP set to 1, with id, translated name, color, symbol and the flag.
     */
    public static Cursor querySubjectsOnMap(TripDatabase db) {
        String lang = UserPrefs.getLanguageCode(db.appContext);
        String join = " left join zguide ON zguide.zisselected=1 " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", lang) + " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ";
        String[] projection = new String[]{"ZSubject.zidmtrip AS ZSUBJECT_ZIDMTRIP", PoiQueries.coalesceName("SUBJECTTRANSLATION.ZNAME", "zsubject.zname") + " AS ZSUBJECT_TRANSLATION", "ZSubject.ZCOLOR AS ZA_MAINCOLOR", "ZSubject.ZSYMBOL AS ZSYMBOL", "ZSUBJECTCONFITEM.ZSHOW_ON_MAP AS ZSHOW_ON_MAP"};
        String sel = "zsubject.zisactive=1 and ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF AND ZSUBJECTCONFITEM.ZSHOW_ON_MAP=1 ";
        return db.buildSelect("ZSubject", join, projection, sel, null, null);
    }

    /**
     * Chooses the screen listing by type. Type 1 reads subjects directly, ordered by config
     * position, keeping active ones other than advertising and free text that have a visible POI
     * in the guide's city. Every other type reads the selected guide's screen items, ordered by
     * item position, with the same POI test.
     */
    public static Cursor queryScreenItemsByType(int type, TripDatabase db) {
        if (type == 1) {
            String join = " left join zguide ON zguide.zisselected=1  left join ZCITY CITYGUIDE on CITYGUIDE.zguide=zguide.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ";
            String[] projection = new String[]{"ZSubject.zidmtrip as ZSUBJECT_ZIDMTRIP", "ZSubject.ZCOLOR as ZA_MAINCOLOR", "ZSubject.ZSYMBOL as ZSYMBOL", "ZSubject.ZTYPE as ZSUBJECT_ZTYPE"};
            String selection = "zsubject.zisactive=1 and (ZSubject.ztype != 'advertising' AND ZSubject.ztype != 'free_text' ) AND  ( select ZPOI.Z_PK  FROM ZPOI  WHERE ZPOI.zcity=CITYGUIDE.zidmtrip  AND ZPOI.zsubject=zsubject.zidmtrip  AND ZPOI.zisactive=1  AND zpoi.ZHIDDEN  = 0  LIMIT 1) >0";
            return db.buildSelect("ZSubject", join, projection, selection, null, " ZSUBJECTCONFITEM.ZPOSITION asc ");
        } else {
            String join2;
            String typeFilter = null;
            // Type 2 leaves out coupon, advertising, activity, tour, practical info and free-text
            // subjects.
            if (type == 2) {
                join2 = " left join zguide ON zguide.zisselected=1  left join ZCITY CITYGUIDE on CITYGUIDE.zguide=zguide.zidmtrip  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject AND zsubject.zisactive=1 " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", UserPrefs.getLanguageCode(db.appContext)) + " LEFT JOIN ZANCILLARY ON ZGUIDESCREENITEM.ZANCILLARY=ZANCILLARY.ZIDMTRIP  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  AND ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF ";
                typeFilter = "( ZSubject.ztype != 'coupon' AND ZSubject.ztype != 'advertising' AND ZSubject.ztype != 'activity' AND ZSubject.ztype != 'tour' AND ZSubject.ztype != 'practical_info' AND ZSubject.ztype != 'free_text' )";
            } else if (type == 3) {
                join2 = " left join zguide ON zguide.zisselected=1  left join ZCITY CITYGUIDE on CITYGUIDE.zguide=zguide.zidmtrip  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject AND zsubject.zisactive=1 " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", UserPrefs.getLanguageCode(db.appContext)) + " LEFT JOIN ZANCILLARY ON ZGUIDESCREENITEM.ZANCILLARY=ZANCILLARY.ZIDMTRIP  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  AND ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF ";
                typeFilter = "(ZSubject.ztype != 'advertising' AND ZSubject.ztype != 'coupon' AND ZSubject.ztype != 'free_text' )";
            } else {
                // The join string is the same in all three branches; for any other type,
                // typeFilter stays null.
                join2 = " left join zguide ON zguide.zisselected=1  left join ZCITY CITYGUIDE on CITYGUIDE.zguide=zguide.zidmtrip  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject AND zsubject.zisactive=1 " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", UserPrefs.getLanguageCode(db.appContext)) + " LEFT JOIN ZANCILLARY ON ZGUIDESCREENITEM.ZANCILLARY=ZANCILLARY.ZIDMTRIP  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  AND ZSUBJECTCONFITEM.ZSUBJECTCONF=ZGUIDE.ZSUBJECTCONF ";
            }
            String[] projection5 = PoiQueries.concatColumns(PoiQueries.SUBJECT_POI_COLUMNS, "ZGUIDESCREENITEM.ZSPECIFIC AS ZGUIDESCREENITEM_ZSPECIFIC", "ZGUIDESCREENITEM.ZARTICLECATEGORY AS ZGUIDESCREENITEM_ZARTICLECATEGORY", "ZGUIDESCREENITEM.ZANCILLARY AS ZGUIDESCREENITEM_ZANCILLARY");
            // The POI subquery compares a Z_PK with >0, so a subject without a visible POI in the
            // guide's city drops out.
            String selection5 = SqlBuilder.concatSql(" ZGUIDESCREENITEM.ZSCREENITEMCONF=zguide.ZSCREENITEMCONF AND ", typeFilter, " AND  ( select ZPOI.Z_PK  FROM ZPOI  WHERE ZPOI.zcity=CITYGUIDE.zidmtrip  AND ZPOI.zsubject=zsubject.zidmtrip  AND ZPOI.zisactive=1  AND zpoi.ZHIDDEN  = 0  LIMIT 1) >0");
            return db.buildSelect("ZGUIDESCREENITEM", join2, projection5, selection5, null, " ZGUIDESCREENITEM.ZPOSITION asc ");

        }

    }

    /**
     * Lists screen items of the selected guide whose subject has at least one visible favourite
     * POI in the guide's city. With limitTwo, limit 2 is appended to the selection instead of an
     * ordering. Otherwise rows come in item position order.
     */
    public static Cursor queryFavoriteScreenItems(boolean limitTwo, TripDatabase db) {
        String lang = UserPrefs.getLanguageCode(db.appContext);
        String join = " left join zguide ON zguide.zisselected=1  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECT.zidmtrip = ZSUBJECTCONFITEM.ZSUBJECT  AND ZSUBJECTCONFITEM.ZSUBJECTCONF = ZGUIDE.ZSUBJECTCONF" + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", lang) + " LEFT JOIN ZANCILLARY ON ZGUIDESCREENITEM.ZANCILLARY=ZANCILLARY.ZIDMTRIP  left join ZCITY CITYGUIDE on CITYGUIDE.zguide=zguide.zidmtrip ";
        String[] projection = PoiQueries.concatColumns(PoiQueries.SUBJECT_POI_COLUMNS, "ZGUIDESCREENITEM.ZSPECIFIC AS ZGUIDESCREENITEM_ZSPECIFIC", "ZGUIDESCREENITEM.ZARTICLECATEGORY AS ZGUIDESCREENITEM_ZARTICLECATEGORY", "ZGUIDESCREENITEM.ZANCILLARY AS ZGUIDESCREENITEM_ZANCILLARY", "ZSUBJECT.ZISSELECTEDBYUSER AS ZIS_SELECTED_BY_USER");
        String sel = "ZGUIDESCREENITEM.ZSCREENITEMCONF=zguide.ZSCREENITEMCONF AND  (select ZPOI.Z_PK FROM ZPOI WHERE  ZPOI.zcity=CITYGUIDE.zidmtrip  AND ZPOI.zsubject=zsubject.zidmtrip AND ZPOI.ZFAVORITE=1 AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0  LIMIT 1 ) >0 ";
        return db.buildSelect("ZGUIDESCREENITEM", join, projection, limitTwo ? sel.concat(" limit 2 ") : sel.concat(" order by ZGUIDESCREENITEM.ZPOSITION asc "), null, null);
    }


    /**
     * Lists screen items whose subject is of type general, tour or accommodation and that carry
     * something to open. That can be a specific value, an article category, an active ancillary,
     * or a visible POI in the guide's city with a geofence position above 0.
     */
    public static Cursor queryGeneralScreenItems(TripDatabase db) {
        String lang = UserPrefs.getLanguageCode(db.appContext);
        String join = " left join zguide ON zguide.zisselected=1  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", lang) + " left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  LEFT JOIN ZANCILLARY ON ZGUIDESCREENITEM.ZANCILLARY=ZANCILLARY.ZIDMTRIP  left join ZCITY CITYGUIDE on CITYGUIDE.zguide=zguide.zidmtrip ";
        String[] projection = PoiQueries.concatColumns(PoiQueries.SUBJECT_POI_COLUMNS, "ZGUIDESCREENITEM.ZSPECIFIC AS ZGUIDESCREENITEM_ZSPECIFIC", "ZGUIDESCREENITEM.ZARTICLECATEGORY AS ZGUIDESCREENITEM_ZARTICLECATEGORY", "ZGUIDESCREENITEM.ZANCILLARY AS ZGUIDESCREENITEM_ZANCILLARY", "ZSUBJECT.ZISSELECTEDBYUSER AS ZIS_SELECTED_BY_USER");
        String sel = "ZGUIDESCREENITEM.ZSCREENITEMCONF=zguide.ZSCREENITEMCONF AND (ZSubject.ztype = 'general' OR ZSubject.ztype = 'tour' OR ZSubject.ztype = 'accommodation' ) AND (  zguidescreenitem.zspecific not null OR ZGUIDESCREENITEM.zarticlecategory>0 OR ( ZGUIDESCREENITEM.ZANCILLARY>0 AND zancillary.zisactive=1 ) OR (  (select ZPOI.Z_PK FROM ZPOI WHERE  ZPOI.zcity=CITYGUIDE.zidmtrip  AND ZPOI.zsubject=zsubject.zidmtrip AND ZPOI.ZGEOFENCE_POSITION>0 AND ZPOI.zisactive=1 AND zpoi.ZHIDDEN  = 0  LIMIT 1 ) >0  ) )";
        return db.buildSelect("ZGUIDESCREENITEM", join, projection, sel, null, " ZGUIDESCREENITEM.ZPOSITION asc ");
    }

    /**
     * Finds active subjects of subjectType in the selected guide through two branches joined by
     * UNION. The first branch takes subjects with a visible POI in the guide's city. The second
     * takes subjects with an article in the guide that has either such a POI or a non-empty
     * description. subjectType is bound to both placeholders, hence the two-element argument
     * array. UNION drops rows that are identical in both branches.
     */
    public static Cursor querySubjectsByType(String subjectType, TripDatabase db) {
        String lang = UserPrefs.getLanguageCode(db.appContext);
        String[] columns = PoiQueries.SUBJECT_POI_COLUMNS_ALT;
        String join = " SELECT " + PoiQueries.joinColumns(columns)
                + " ,ZSUBJECTCONFITEM.ZPOSITION AS ZPOSITION FROM zsubject left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
                + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip " + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", lang)
                + " WHERE  zsubject.zisactive=1  AND zsubject.ztype=?"
                + "  AND zguide.zisselected=1  AND zpoi.zsubject=zsubject.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  UNION  SELECT "
                + PoiQueries.joinColumns(columns)
                + " ,ZSUBJECTCONFITEM.ZPOSITION AS ZPOSITION FROM zsubject left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
                + BaseDao.guideCityJoin() + " left join ZARTICLE on zarticle.zguide=zguide.zidmtrip "
                + BaseDao.subjectTranslationJoin("zsubject.zidmtrip", lang) + BaseDao.articleDescriptionJoin(lang)
                + " WHERE  zsubject.zisactive=1  AND zsubject.ztype=?"
                + " AND zguide.zisselected=1  AND ZARTICLE.zsubject=zsubject.zidmtrip  and ((SELECT ZPOI.Z_PK FROM ZPOI WHERE ZPOI.zsubject= ZSUBJECT_ZIDMTRIP AND zpoi.zcity=city.zidmtrip  AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  LIMIT 1)>0 or ( SELECT zdescription.ZTEXTHTML FROM zarticle  WHERE zguide.zidmtrip=zarticle.zguide AND zarticle.zsubject=ZSUBJECT_ZIDMTRIP AND  zdescription.ZTEXTHTML   != ''  LIMIT 1 ) != '' )  GROUP BY zsubject.zidmtrip order by ZSUBJECTCONFITEM.ZPOSITION asc ";
        return db.rawQuery2(join, new String[]{String.valueOf(subjectType), String.valueOf(subjectType)});
    }

    /**
     * Returns the sort keys to offer. cid below 1 gives the selected guide's keys. 900001 gives
     * the same list, but with the city-area test limited to favourite POIs. Any other cid is a
     * subject id and uses the subject's own sort-key configuration, or the guide's when the
     * subject has none. Every branch hides the cityArea.name key unless a POI with a city area
     * exists, and orders by translated name.
     */
    public static Cursor querySortKeys(int cid, TripDatabase db) {
        String lang = UserPrefs.getLanguageCode(db.appContext);
        // With no subject, the has_cityarea test looks at any POI of the guide's city that has a
        // city area.
        if (cid < 1) {
            return db.rawQuery2(" SELECT zsortkey.zidmtrip, " + PoiQueries.coalesceName("SORTKEYTRANSLATION.zname", "zsortkey.zname")
                    + "ZCATEGORY_ZNAME,zsortkey.zsortkey  ,  (            SELECT ZPOI.Z_PK              FROM zpoi         LEFT JOIN        zcity city ON city.zguide = zguide.zidmtrip                    LEFT JOIN                   zregiontype CITYAREAregiontype ON CITYAREAregiontype.zsku = 'city_area'                   LEFT JOIN                   ZCITY CITYAREA ON CITYAREA.zidmtrip = zpoi.zcityarea AND                                      CITYAREA.ZREGIONTYPE = CITYAREAregiontype.ZIDMTRIP             WHERE city.zidmtrip = zpoi.zcity AND                    zpoi.zcityarea > 0 AND                    CITYAREA.zidmtrip > 0             LIMIT 1        )        AS has_cityarea  ,ZSORTKEYCONFITEM.ZASCEND as ZSORTKEYCONFITEM_ZASCEND   from zguide LEFT JOIN        ZSORTKEYCONFITEM ON  ZSORTKEYCONFITEM.ZSORTKEYCONF = zguide.ZSORTKEYCONF     LEFT JOIN        zsortkey ON zsortkey.zidmtrip = ZSORTKEYCONFITEM.zsortkey   LEFT JOIN        ZTRANSLATION SORTKEYTRANSLATION ON SORTKEYTRANSLATION.ZMODELTYPE = 'sort_key' AND                                            ZSORTKEY.zidmtrip = SORTKEYTRANSLATION.ZMODELID AND                                            SORTKEYTRANSLATION.zlanguage =  '"
                    + lang
                    + "' where zguide.zisselected = 1  AND  CASE WHEN zsortkey.zsortkey='cityArea.name' THEN has_cityarea>0 else 1==1 END  order by ZCATEGORY_ZNAME",
                    null);
        } else if (cid == 900001) {
            // 900001 is the favourites list: only favourite POIs count for the city area key
            return db.rawQuery2(" SELECT zsortkey.zidmtrip, " + PoiQueries.coalesceName("SORTKEYTRANSLATION.zname", "zsortkey.zname")
                    + "ZCATEGORY_ZNAME,zsortkey.zsortkey  ,  (            SELECT ZPOI.Z_PK              FROM zpoi         LEFT JOIN        zcity city ON city.zguide = zguide.zidmtrip                    LEFT JOIN                   zregiontype CITYAREAregiontype ON CITYAREAregiontype.zsku = 'city_area'                   LEFT JOIN                   ZCITY CITYAREA ON CITYAREA.zidmtrip = zpoi.zcityarea AND                                      CITYAREA.ZREGIONTYPE = CITYAREAregiontype.ZIDMTRIP             WHERE city.zidmtrip = zpoi.zcity AND                    zpoi.zfavorite=1 AND                    zpoi.zcityarea > 0 AND                    CITYAREA.zidmtrip > 0             LIMIT 1        )        AS has_cityarea  ,ZSORTKEYCONFITEM.ZASCEND as ZSORTKEYCONFITEM_ZASCEND   from zguide LEFT JOIN        ZSORTKEYCONFITEM ON  ZSORTKEYCONFITEM.ZSORTKEYCONF = zguide.ZSORTKEYCONF     LEFT JOIN        zsortkey ON zsortkey.zidmtrip = ZSORTKEYCONFITEM.zsortkey   LEFT JOIN        ZTRANSLATION SORTKEYTRANSLATION ON SORTKEYTRANSLATION.ZMODELTYPE = 'sort_key' AND                                            ZSORTKEY.zidmtrip = SORTKEYTRANSLATION.ZMODELID AND                                            SORTKEYTRANSLATION.zlanguage = '"
                    + lang
                    + "' where zguide.zisselected = 1  AND  CASE WHEN zsortkey.zsortkey='cityArea.name' THEN has_cityarea>0 else 1==1 END  order by ZCATEGORY_ZNAME",
                    null);
        } else {
            // For a subject, cityArea.name also needs ZHASCITYAREAFILTER equal to 0 on the guide.
            // cid is bound to both placeholders.
            return db.rawQuery2(" SELECT zsortkey.zidmtrip, " + PoiQueries.coalesceName("SORTKEYTRANSLATION.zname", "zsortkey.zname")
                    + "ZCATEGORY_ZNAME,zsortkey.zsortkey , (select ZPOI.Z_PK FROM zpoi" + BaseDao.cityAreaJoin("zpoi.zcityarea")
                    + " WHERE  city.zidmtrip=zpoi.zcity AND zpoi.ZSUBJECT=ZSUBJECT.zidmtrip AND zpoi.zcityarea>0 AND CITYAREA.zidmtrip >0 LIMIT 1 ) AS has_cityarea ,ZSORTKEYCONFITEM.ZASCEND as ZSORTKEYCONFITEM_ZASCEND  FROM zsubject  left join zguide ON zguide.zisselected=1 "
                    + BaseDao.guideCityJoin()
                    + " LEFT JOIN ZSORTKEYCONFITEM on CASE WHEN ZSUBJECT.ZSORTKEYCONF <1 OR ifnull( ZSUBJECT.ZSORTKEYCONF , '') = '' THEN ZSORTKEYCONFITEM.ZSORTKEYCONF=zguide.ZSORTKEYCONF ELSE ZSUBJECT.ZSORTKEYCONF=ZSORTKEYCONFITEM.ZSORTKEYCONF END  LEFT JOIN zsortkey ON zsortkey.zidmtrip=ZSORTKEYCONFITEM.zsortkey "
                    + BaseDao.sortKeyTranslationJoin(lang)
                    + " WHERE  CASE WHEN zsortkey.zsortkey='cityArea.name' THEN has_cityarea>0 AND ZGUIDE.ZHASCITYAREAFILTER  = 0  AND ZSUBJECT.zidmtrip= ? ELSE ZSUBJECT.zidmtrip= ? END  order by ZCATEGORY_ZNAME",
                    new String[]{com.google.android.gms.internal.firebase_auth_api.a_2.k(cid, ""),
                            com.google.android.gms.internal.firebase_auth_api.a_2.k(cid, "")});
        }

    }

    /**
     * Returns the id of the first active subject of subjectType in the selected guide's subject
     * configuration, or -1 when none exists or the query fails. No ORDER BY is given, so with
     * several matches the database decides which comes first.
     */
    public static int getFirstSubjectIdOfType(String subjectType, TripDatabase db) {
        try (Cursor cursor = db.rawQuery2(" SELECT zsubject.zidmtrip  FROM zsubject  LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECTCONFITEM.zsubject=zsubject.zidmtrip LEFT JOIN zguide ON zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf WHERE  zguide.zisselected=1  AND zsubject.zisactive=1 AND zsubject.ztype=?", new String[]{String.valueOf(subjectType)})) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Throwable ignored) {

        }
        return -1;
    }

    /**
     * Builds a SubjectItem2 for an id, using settings.listCache as a per-id cache. Ids below 1
     * return a fresh empty item. 900001 gets a synthetic item with the sort button shown. Other
     * ids are read through querySubjectDetails and then cached.
     */
    public static SubjectItem2 loadSubject(int subjectId, BaseDao baseDao) {
        SubjectItem2 subjectItem = new SubjectItem2();
        // Ids below 1 skip both the cache and the database, and the empty item is not stored.
        if (subjectId < 1) return subjectItem;
        AppSettings settings = AppSettings.getInstance(baseDao.appContext);
        SubjectItem2 cached = (SubjectItem2) settings.listCache.get(subjectId);
        // A cached item is returned as is, so later database changes for that subject are not seen
        // until the cache entry is replaced.
        if (cached != null) return cached;
        // 900001 is the favourites list, which has no row of its own
        if (subjectId != 900001) {
            try (Cursor cursor = querySubjectDetails(subjectId, baseDao)) {
                if (cursor != null && cursor.moveToFirst()) {
                    subjectItem.subjectId = com.bumptech.glide.d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                    subjectItem.categoryCount = com.bumptech.glide.d_2.getInt("ZCATEGORY_COUNT", cursor);
                    subjectItem.categoryTagCount = com.bumptech.glide.d_2.getInt("ZCATEGORY_TAG", cursor);
                    subjectItem.type = com.bumptech.glide.d_2.getString("ZSUBJECT_ZTYPE", cursor);
                    // The sort button appears when more than one sort key applies or the subject
                    // is an event. For example, a ZSORT_COUNT of 1 for a non-event hides it.
                    subjectItem.showSortBtn = com.bumptech.glide.d_2.getInt("ZSORT_COUNT", cursor) > 1 || subjectItem.isEvent();
                    subjectItem.translatedTitle = com.bumptech.glide.d_2.getString("ZSUBJECT_TRANSLATION", cursor);
                    // A description rowid above 0 means a non-empty description exists in the
                    // user's language.
                    subjectItem.hasOverviewSubject = com.bumptech.glide.d_2.getInt("ZDESCRIPTION_PK", cursor) > 0;
                    subjectItem.symbol = com.bumptech.glide.d_2.getString("ZSYMBOL", cursor);
                    subjectItem.mainColor = AppUtils.parseColor(0, com.bumptech.glide.d_2.getString("ZA_MAINCOLOR", cursor));
                }
            } catch (Throwable ignored) {
            }
        } else {
            // The favourites list gets only its id and a visible sort button, with no query.
            subjectItem.subjectId = subjectId;
            subjectItem.showSortBtn = true;
            settings.listCache.put(subjectId, subjectItem);
            return subjectItem;
        }
        // The item is cached under its subjectId field, which the row filled in. After a failure
        // or an empty result, the item is cached as it was built so far.
        AppSettings.getInstance(baseDao.appContext).listCache.put(subjectItem.subjectId, subjectItem);
        return subjectItem;
    }

    /**
     * True when the selected guide's screen has an active, non-event subject with ZAGEOFENCEACTIVE
     * set to 1. False when there is none, when the item id is not above 0, or on failure.
     */
    public static boolean hasAgeGeofenceItems(TripDatabase db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZGUIDESCREENITEM.zidmtrip FROM ZGUIDESCREENITEM  LEFT JOIN zsubject ON zsubject.zidmtrip=ZGUIDESCREENITEM.zsubject  left join zguide ON zguide.zisselected=1  WHERE  ZGUIDESCREENITEM.ZSCREENITEMCONF = zguide.ZSCREENITEMCONF  AND (ZSubject.ztype != 'event' )  AND zsubject.zisactive=1  AND zsubject.ZAGEOFENCEACTIVE=1  LIMIT 1 ", null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0) > 0;
                }
            }
        } catch (Throwable ignored) {

        }
        return false;
    }

    /**
     * True when the subject, within the selected guide's subject configuration, has at least one
     * active, unhidden POI in a city of the guide. Unlike hasPoisForCategory, it does not require
     * a picture or open hours.
     */
    public static boolean hasPoiForSubject(int subjectId, TripDatabase db) {
        boolean hasPoi;
        try (Cursor cursor = db.rawQuery2(" SELECT ZPOI.Z_PK FROM zsubject left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject  left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf " + BaseDao.guideCityJoin() + " left join zpoi on zpoi.zcity=city.zidmtrip  WHERE zguide.zisselected=1 AND zsubject.zidmtrip=" + subjectId + " AND zpoi.zsubject=zsubject.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 LIMIT 1", null)) {
            // moveToFirst alone decides; the POI key's value is never read.
            hasPoi = cursor != null && cursor.moveToFirst();
        } catch (Throwable ignored) {
            return false;
        }
        return hasPoi;
    }

    /**
     * Reports whether the shown fields match another item of exactly the same class. It compares
     * subjectId, sortable, color, hasDescription, categoryCount and pinned, then symbol and
     * translatedName with the null-aware Objects.equals. Any difference, or a different class,
     * gives false.
     */
    @Override
    public boolean areContentsTheSame(Object other) {

        // Each cast below is reached only after this class check, so it cannot fail.
        if (this.getClass() == other.getClass()) {
            if (this.subjectId == ((SubjectItem) other).subjectId) {
                if (this.sortable == ((SubjectItem) other).sortable) {
                    if (this.color == ((SubjectItem) other).color) {
                        if (this.hasDescription == ((SubjectItem) other).hasDescription) {
                            if (this.categoryCount == ((SubjectItem) other).categoryCount) {
                                if (this.pinned == ((SubjectItem) other).pinned) {
                                    if (!Objects.equals(this.symbol, ((SubjectItem) other).symbol)) {
                                        return false;
                                    } else {

                                        return Objects.equals(this.translatedName, ((SubjectItem) other).translatedName);
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }


    /**
     * Identity is subjectId alone, for objects of exactly the same class. A subclass instance
     * never equals a plain SubjectItem, and null gives false.
     */
    @Override
    public final boolean equals(Object other) {

        if (other != null) {
            if (this.getClass() == other.getClass()) {
                if (this.subjectId != ((SubjectItem) other).subjectId) {
                    return false;
                } else {

                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }


    /**
     * Returns the same subjectId that equals and hashCode use, so a row's id and its equality stay
     * in step.
     */
    @Override
    public final int getId() {

        return this.subjectId;
    }

    /**
     * Hashes only subjectId, which matches equals. Objects.hash over one value gives 31 plus that
     * value's hash, so subjectId 5 hashes to 36.
     */
    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.subjectId});
    }
}
