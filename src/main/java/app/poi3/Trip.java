/*
 * Reads and writes trip rows in the ZTRIP table and keeps a static cached copy of the main trip.
 * queryMainTrip and loadByShareId build SELECTs whose column aliases fillFromCursor then copies
 * into a Trip. getCurrent goes through getCurrentOrLoad to loadOrCreateMain, which either fills a
 * trip from the main row or prepares one with the next primary key and stores it through save.
 * save first clears the main flag on every row, writes with INSERT OR REPLACE and can reload the
 * main trip. The other static helpers update days, periods and visits by raw SQL and then drop,
 * reload or patch the cache.
 */
package app.poi3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.helpers.AppHelper;
import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import com.bumptech.glide.d_2;
import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.velbevik.dao.model.container.travel.TripRole;
import datetime.TimeUtils;
import format.MiscUtils;

import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * startDate, endDate and the static cachedMain used below are inherited, since none is declared in
 * this class.
 */
public final class Trip extends com.velbevik.dao.model.container.travel.Trip {

    /**
     * -1 until the trip has a row; loadOrCreateMain assigns the next free key before saving a new
     * main trip.
     */
    public int primaryKey; // Z_PK
    public int currentDayNumber; // ZCURRENTDAYNUMBER
    public int currentPeriod; // ZCURRENTPERIOD
    /**
     * The default constructor fills this with a new UUID, and save writes a fresh UUID when it is
     * null.
     */
    public String localId; // ZIDLOCAL
    public OffsetDateTime createdAt; // ZCREATEDAT
    public String name; // ZNAME
    /**
     * fillFromCursor never sets this, so loaded trips keep the constructor's -1; save writes it to
     * ZUSERID.
     */
    public int userId;
    public boolean isMain;
    /**
     * These three flags come from subquery columns that yield a matching Z_PK or null, so a
     * positive value means at least one such visit exists.
     */
    public boolean hasVisit;
    public boolean hasVisitOnly;
    public boolean hasVisitInCurrentDay;
    public String webPage;
    public OffsetDateTime updatedAt;
    public long duration;
    public boolean isActive;
    /**
     * Computed only by non-shared loads in fillFromCursor, from the trip role and the voyage
     * booking status.
     */
    public boolean isBookingLocked;
    /**
     * Values below 1 mean no share id: existsByShareId and getPkByShareId then return without
     * querying, and save writes it as is.
     */
    public int shareId;
    public boolean isTemplate; // ZISTEMPLATE
    public boolean hasReviewActivities;
    public OffsetDateTime sharedAt;
    /**
     * When below 1, save stores the key of the selected guide instead.
     */
    public int guideId;
    /** Set when a shared itinerary is loaded as the trip: its type and sync state (1 each). */
    public int tripType;
    public int syncState;
    /** Whether the itinerary list leaves out the header of a period without visits (app.background.task.BackgroundTask). */
    public boolean hideEmptyPeriods;


    /**
     * A new unsaved trip starts on day 1, period 1, with -1 for the primary key, user, share id
     * and guide ids and a fresh local id.
     */
    public Trip() {
        primaryKey = -1;
        currentDayNumber = 1;
        currentPeriod = 1;
        createdAt = OffsetDateTime.now();
        name = "";
        isMain = false;
        hasVisit = false;
        hasVisitOnly = false;
        hasVisitInCurrentDay = false;
        webPage = "";
        userId = -1;
        shareId = -1;
        guideId = -1;
        isActive = false;
        localId = AppUtils.generateUuid();
    }

    /**
     * Creates a trip without any default values.
     */
    public Trip(int ignored) {}

    /**
     * Row exists in ZTRIP with this primary key.
     */
    public static boolean existsByPrimaryKey(int primaryKey, BaseDao dao) {
        // Keys below 1 can't match a stored row, so no query is made for them.
        if (primaryKey < 1) return false;
        try (var cursor =
                dao.queryTable(
                        "ZTRIP", new String[] {"Z_PK"},
                        "Z_PK=?", new String[] {primaryKey + ""}, null)) {
            // True only when a first row exists and its Z_PK is positive; a null cursor or any
            // exception gives false.
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Throwable ignored) {}
        return false;
    }

    public final OffsetDateTime getStartDate() {
        return startDate;
    }

    /**
     * True only when both inherited dates are set; either null gives false.
     */
    public final boolean hasDateRange() {
        return startDate != null && endDate != null;
    }

    public static boolean haveSameTemplateFlag(Trip a, Trip b) {
        // Two trips count as matching when either side is missing.
        if (a == null || b == null) return true;
        return a.isTemplate == b.isTemplate;
    }

    public static boolean hasChangedUpdate(Trip a, Trip b) {
        if (a == null || b == null) return true;
        // For example, two non-template trips with different updatedAt give true, while a template
        // and a non-template give false even if their timestamps differ; a missing trip always
        // gives true.
        return !Objects.equals(a.updatedAt, b.updatedAt) && a.isTemplate == b.isTemplate;
    }

    /**
     * Row exists in ZTRIP with this share id.
     */
    public static boolean existsByShareId(int shareId, BaseDao dao) {
        // Same check as existsByPrimaryKey, but it matches on ZIDSHARE.
        if (shareId < 1) return false;
        try (var cursor =
                dao.queryTable(
                        "ZTRIP", new String[] {"Z_PK"},
                        "ZIDSHARE=?", new String[] {shareId + ""}, null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * The cursor must carry the aliases built by queryMainTrip or loadByShareId. The flag chooses
     * between the trip's own dates and dates clipped to the main trip role, and turns off the role
     * and booking fields, which the shared-trip query doesn't select.
     */
    public static void fillFromCursor(boolean isLoadedFromSharedTrips, Trip out, Cursor cursor) {
        out.primaryKey = d_2.getInt("Z_PK", cursor);
        out.currentDayNumber = d_2.getInt("ZCURRENTDAYNUMBER", cursor);
        out.currentPeriod = d_2.getInt("ZCURRENTPERIOD", cursor);
        out.duration = d_2.getLong("ZDURATION", cursor);
        out.isMain = d_2.getInt("ZISMAIN", cursor) == 1;
        out.isActive = d_2.getInt("ZISACTIVE", cursor) == 1;
        out.isTemplate = d_2.getInt("ZISTEMPLATE", cursor) == 1;
        out.webPage = d_2.getString("ZWEBPAGE", cursor);
        // The timestamps are stored as longs and converted with AppHelper.toUtcDateTime.
        out.createdAt = AppHelper.toUtcDateTime(d_2.getLong("ZCREATEDAT", cursor));
        out.updatedAt = AppHelper.toUtcDateTime(d_2.getLong("ZUPDATEDAT", cursor));
        out.sharedAt = AppHelper.toUtcDateTime(d_2.getLong("ZSHAREDAT", cursor));
        out.localId = d_2.getString("ZIDLOCAL", cursor);
        out.shareId = d_2.getInt("ZIDSHARE", cursor);
        if (isLoadedFromSharedTrips) {
            out.startDate = AppHelper.toUtcDateTime(d_2.getLong("ZSTARTDATE", cursor));
            out.endDate = AppHelper.toUtcDateTime(d_2.getLong("ZENDDATE", cursor));
        } else {
            // Take the later start and the earlier end of the role's and the trip's dates.
            out.startDate = AppHelper.toUtcDateTime(
                    Math.max(
                            d_2.getLong("ZTI_T_ROLE_ZSTARTDATE", cursor),
                            d_2.getLong("ZSTARTDATE", cursor)));
            // For example, role dates 1000 to 9000 and trip dates 2000 to 5000 give a start of
            // 2000 and an end of 5000.
            out.endDate = AppHelper.toUtcDateTime(
                    Math.min(
                            d_2.getLong("ZTI_T_ROLE_ZENDDATE", cursor),
                            d_2.getLong("ZENDDATE", cursor)));
        }

        out.name = d_2.getString("ZNAME", cursor);
        // The visit subqueries return a Z_PK or null, so any positive value marks a match.
        out.hasVisit = d_2.getInt("ZVISIT_HAS_VISIT", cursor) > 0;
        out.hasVisitOnly = d_2.getInt("ZVISIT_HAS_VISIT_ONLY", cursor) > 0;
        out.hasVisitInCurrentDay = d_2.getInt("ZVISIT_HAS_VISIT_IN_CD", cursor) > 0;
        out.guideId = d_2.getInt("ZGUIDE", cursor);

        // Only queryMainTrip selects ZGROUPINFO_ZHAS_REVIEW_ACTIVITIES and ZVOYAGE_ZBOOKINGSTATUS,
        // which is why shared loads skip this block.
        if (!isLoadedFromSharedTrips) {
            out.hasReviewActivities = (d_2.getInt("ZGROUPINFO_ZHAS_REVIEW_ACTIVITIES", cursor) == 1);
            String bookingStatus = d_2.getString("ZVOYAGE_ZBOOKINGSTATUS", cursor);
            int tripRoleId = d_2.getInt("ZTI_T_ROLE_ZTRIPROLEID", cursor);

            final var tripRole = TripRole.getRoleById(tripRoleId);
            boolean isLockTripRole = TripRole.isLocked(tripRole.getName());

            // A booking is locked if the main role's name counts as locked, or if the booking
            // status is not blank by TimeUtils.isBlankStatus.
            out.isBookingLocked = isLockTripRole || !TimeUtils.isBlankStatus(bookingStatus);
        }
    }

    /**
     * Returns at most one row: the active, non-template trip flagged main, with the trip columns,
     * the three visit subqueries and the review, booking and role columns that fillFromCursor
     * reads when not loading a shared trip.
     */
    public static Cursor queryMainTrip(BaseDao dao) {
        // The builder starts with " , ", so the review, booking and role columns follow the visit
        // subqueries in the select list.
        final StringBuilder columnsBuilder = new StringBuilder(" , ");
        final int shareId = UserPreferences.getShareId(dao.appContext);
        // With a positive share id, the review flag falls back through coalesce to the group info
        // whose zuser equals that share id when the main role's voyage has none; otherwise only
        // the voyage's group is looked up.
        final String columns = SqlBuilder.buildString(
                columnsBuilder,
                shareId > 0
                        ? MiscUtils.surround(
                                shareId,
                                " ( select coalesce(( SELECT ZGROUPINFO.ZHAS_REVIEW_ACTIVITIES  from ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left join ZGROUPINFO on ZGROUPINFO.zgroupid>0 and zgroupinfo.zgroupid=zvoyage.ZGROUPID  where  ZTI_TRIPROLE_RELATION.zismain=1  limit 1 ),(  SELECT ZGROUPINFO.ZHAS_REVIEW_ACTIVITIES  FROM ZGROUPINFO  WHERE  zgroupinfo.zuser=",
                                "  limit 1  ) ) ) as ZGROUPINFO_ZHAS_REVIEW_ACTIVITIES ")
                        : "( SELECT ZGROUPINFO.ZHAS_REVIEW_ACTIVITIES  from ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left join ZGROUPINFO on ZGROUPINFO.zgroupid>0 and zgroupinfo.zgroupid=zvoyage.ZGROUPID  where  ZTI_TRIPROLE_RELATION.zismain=1  limit 1 ) as ZGROUPINFO_ZHAS_REVIEW_ACTIVITIES ",
                ", ( select ZVOYAGE.ZBOOKINGSTATUS   from ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  where  ZTI_TRIPROLE_RELATION.zismain=1  ) as ZVOYAGE_ZBOOKINGSTATUS, ( select ZTI_TRIPROLE_RELATION.ZTRIPROLEID   from ZTI_TRIPROLE_RELATION  where  ZTI_TRIPROLE_RELATION.zismain=1  ) as ZTI_T_ROLE_ZTRIPROLEID");

        final StringBuilder query = new StringBuilder(" SELECT ");
        SqlBuilder.appendAll(
                query,
                PoiQueries.joinColumns(PoiQueries.TRIP_COLUMNS),
                ", (select ZVISIT.Z_pk FROM zvisit WHERE ZVISIT.Ztrip= ztrip.z_pk LIMIT 1) AS ZVISIT_HAS_VISIT , (SELECT zvisit.z_pk FROM zvisit LEFT JOIN zperiodtype ON ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE WHERE zperiodtype.ZISACCOMMODATION  = 0 AND zvisit.ztrip=Ztrip.z_pk) AS ZVISIT_HAS_VISIT_ONLY , (  SELECT ZPOI.Z_PK  FROM  ZTI_VISIT_RELATION left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK and ZTRIP.Z_PK = ZVISIT.ZTRIP  left join zpoi on zpoi.zidmtrip=zvisit.zpoi and zpoi.zidshare=zvisit.zpoiidshare and  ZPOI.zidlocal=ZVISIT.zpoiidlocal       where  ZTI_VISIT_RELATION.ZVISITPK>-1  and zvisit.zdaynumber= ztrip.zcurrentdaynumber  and ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)    limit 1 ) AS ZVISIT_HAS_VISIT_IN_CD",
                columns,
                " FROM ztrip  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  WHERE  ztrip.zismain=1  AND ZTRIP.zisactive=1 ");
        // The template filter, ordering and LIMIT 1 are added last, after the WHERE clause ends.
        return dao.rawQuery2(
                query.append(" AND ZTRIP.ZISTEMPLATE = 0 ").append(" order by ztrip.zismain DESC LIMIT 1 ").toString(),
                null);
    }

    public static void clearCache() {
        // The next getCurrent call then reads the main trip from the database again.
        cachedMain = null;
    }

    /**
     * Removes the visits of a trip, resets the trip flags of the pois in the selected guide that are not used by
     * visits of other creators, and drops orphaned visit relations.
     */
    public static void deleteTrip(int tripPkId, TripDatabase database) {
        // The user's share id decides which visits are removed and which pois keep their flags.
        final int userShareId = UserPreferences.getShareId(database.appContext);
        final var values = new ContentValues();
        // clear flag
        values.put("ZUSEDINTRIP", 0);
        values.put("ZMANUALLYDELETEDFROMTRIP", 0);
        // Resets both trip flags on pois in the selected guide's city, except pois that still have
        // a visit from another creator (ZCREATORID above 0 and not the user's share id).
        database.update2(
                "ZPOI",
                " (ZUSEDINTRIP=1 OR (ZPOI.zmanuallydeletedfromtrip=1 OR ZPOI.zmanuallydeletedfromtrip is Null))  AND  zpoi.zcity IN ( SELECT city.zidmtrip FROM zguide "
                        + BaseDao.guideCityJoin()
                        + " WHERE  zguide.zidmtrip=city.zguide  AND zguide.zisselected=1 LIMIT 1 )  and zpoi.zidmtrip not in ( select  zvisit.zpoi   from  zvisit where zvisit.ZCREATORID>0 and zvisit.ZCREATORID!="
                        + userShareId
                        + ") ",
                values, null);
        // Clearing lets the ContentValues be reused by later calls.
        values.clear();
        // With a share id, only visits with creator -1 or the local flag are removed; visits from
        // other creators stay in the trip.
        if (userShareId > 0) {
            database.deleteRowsMatching("ZVISIT", " zvisit.ztrip=" + tripPkId
                    + " and ( ZVISIT.ZCREATORID ==-1  or ZVISIT.ZISLOCAL=1)");
        } else {
            // Without a share id, every visit of the trip is removed.
            database.deleteRowsMatching("ZVISIT", " zvisit.ztrip=" + tripPkId);
        }
        // This runs after the visit deletion so it also catches relations that point at the visits
        // just removed.
        database.deleteRowsMatching(
                "ZTI_VISIT_RELATION",
                " ZVISITPK>0 and (  SELECT  ZVISIT.Z_PK  FROM ZVISIT   where   ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  limit 1 ) is null");
        touchUpdatedAt(tripPkId, database);
        // Reloads the cached main trip from the database, and creates a main trip if none is left.
        getCurrentOrLoad(false, database);
    }

    public static Cursor queryVisitIdForPoi(Poi poi, TripDatabase db) {

        // The join keeps only visits on the trip's current day and period. The poi is matched by
        // tripId, then by localId with quotes doubled (o'k becomes 'o''k'), then by shareId; with
        // none of them set, any visit passes.
        return db.rawQuery2(new StringBuilder(" SELECT zvisit.Z_PK FROM zvisit LEFT JOIN ztrip ON (ztrip.z_pk=zvisit.ztrip AND zvisit.zdaynumber=ztrip.ZCURRENTDAYNUMBER AND zvisit.zperiodType=ztrip.ZCURRENTPERIOD) WHERE  ZTRIP.zisactive=1  AND ZTRIP.ZISTEMPLATE = 0 ")
                        .append((poi.tripId) > 0
                                ? (" AND zvisit.ZPOI=" + (poi.tripId))
                                : (!AppUtils.isBlank(poi.localId)
                                        ? SqlBuilder.buildString(
                                                new StringBuilder(" AND zvisit.ZPOIIDLOCAL='"),
                                                String.valueOf(poi.localId).replace("'", "''"),
                                                "'")
                                        : ((poi.shareId) > 0 ? (" AND zvisit.ZPOIIDSHARE=" + (poi.shareId)) : " ")))
                        .append(" LIMIT 1 ")
                        .toString(),
                null);
    }

    /**
     * Queries the first accommodation POI of the main trip's current day.
     */
    public static Cursor queryAccommodationPoi(BaseDao db) {
        // The POI key is aliased as _id, which getFirstAccommodationPoiId reads.
        final String columns = "ZPOI.Z_PK AS _id";

        // The path runs from the main trip role through its voyage, visit relations, visits,
        // period types and pois to the city and guide.
        final String tables = " left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE  LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI and ZPOI.zidshare=ZVISIT.zpoiidshare and ZPOI.zidlocal=ZVISIT.zpoiidlocal"
                + BaseDao.poiCityJoin()
                + " left join zguide on city.zguide>0  AND city.zguide=zguide.zidmtrip  OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app') ";

        final String whereStatement =
                " ztrip.zismain=1  AND zperiodtype.ZISACCOMMODATION=1  AND zvisit.zdaynumber= ztrip.ZCURRENTDAYNUMBER ";

        // The lowest ZORDERINPERIOD comes first, and the LIMIT is passed inside the ORDER BY text.
        final String orderBy = "ZVISIT.ZORDERINPERIOD asc LIMIT 1";

        return db.buildSelect(
                "ztrip", tables, new String[] {columns}, whereStatement, new String[0], orderBy);
    }

    /**
     * Returns the id of the first accommodation POI of the main trip's current day, or -1.
     */
    public static int getFirstAccommodationPoiId(TripDatabase db) {
        // Stays -1 when there is no row or when the query throws.
        int poiId = -1;
        try (Cursor lastAccoPoiCursor = Trip.queryAccommodationPoi(db)) {
            if (null != lastAccoPoiCursor && lastAccoPoiCursor.moveToNext()) {

                poiId = d_2.getInt("_id", lastAccoPoiCursor);
            }
        } catch (Throwable ignored) {
            poiId = -1;
        }
        return poiId;
    }

    /**
     * Queries the locations for the dayNumber for accommodations in the trip
     */
    public static SparseArray loadDayPoiLocations(int tripPk, BaseDao db) {
        // Negative keys and any query error return null; a trip with no accommodation locations
        // returns an empty array.
        if (tripPk < 0) {
            return null;
        }
        final SparseArray locations = new SparseArray();
        int dayNumber;
        double lat;
        double lon;
        boolean IS_IN_GUIDE;
        DeepLink location;
        // Selects the coordinates and day of each accommodation visit of this trip that has a
        // non-zero coordinate, plus a 0 or 1 flag for whether a guide bounding box with a positive
        // model id exists.
        try (Cursor queryDayLocations = db.buildSelect(
                "ztrip",
                " left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE  LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI and ZPOI.zidshare=ZVISIT.zpoiidshare and ZPOI.zidlocal=ZVISIT.zpoiidlocal",
                new String[] {
                    "ZPOI.ZLATITUDE AS ZA_ZLATITUDE",
                    "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE",
                    "ZVISIT.ZDAYNUMBER AS ZCURRENTDAYNUMBER",
                    "(  select ZBOUNDINGBOX.zmodelid from ZBOUNDINGBOX  left join zguide on zguide.zisselected=1  where  ZBOUNDINGBOX.ZMODELID > 0  AND ( ZBOUNDINGBOX.zmodeltype = 'guide'  ) limit 1 ) >0  as  IS_IN_GUIDE "
                },
                MiscUtils.surround(
                        tripPk,
                        " ztrip.z_pk=",
                        " AND zperiodtype.ZISACCOMMODATION=1  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0) "),
                new String[0],
                "zvisit.zdaynumber desc ")) {

            // Rows come in descending day order, and put replaces an earlier entry for the same
            // day, so each day keeps the last row the cursor returns for it.
            while (null != queryDayLocations && queryDayLocations.moveToNext()) {
                dayNumber = d_2.getInt("ZCURRENTDAYNUMBER", queryDayLocations);
                lat = d_2.getDouble("ZA_ZLATITUDE", queryDayLocations);
                lon = d_2.getDouble("ZA_ZLONGITUDE", queryDayLocations);
                IS_IN_GUIDE = d_2.getInt("IS_IN_GUIDE", queryDayLocations) == 1;
                location = new DeepLink(lat, lon);
                location.poiInGuide = IS_IN_GUIDE;
                // Entries that fail DeepLink.isValid are left out of the array.
                if (location.isValid()) {
                    locations.put(dayNumber, location);
                }
            }

        } catch (Throwable ignored) {
            return null;
        }
        return locations;
    }

    /**
     * Returns the main trip
     */
    public static Trip getCurrent(BaseDao db) {
        // Uses the cached trip when there is one; otherwise it loads it, and may create it.
        return getCurrentOrLoad(true, db);
    }

    /**
     * Returns the main trip from cache
     * When cacheToUse is false, reads database again
     */
    public static Trip getCurrentOrLoad(boolean cacheToUse, BaseDao db) {
        // A cache miss or cacheToUse=false always goes through loadOrCreateMain with setCache
        // true, which can insert a new main trip.
        if (cachedMain == null || !cacheToUse) {
            cachedMain = loadOrCreateMain(true, db);
        }
        return cachedMain;
    }

    /**
     * Matches only on ZIDSHARE, with no main, active or template filter. It never returns null:
     * with no row or on any error the result is a default Trip with primaryKey -1.
     */
    public static Trip loadByShareId(final int shareId, TripDatabase db) {

        final Trip main = new Trip();
        try {
            // A constant ' ' stands in for the role id column, and none of the review or booking
            // columns are selected, which matches fillFromCursor's shared-trip path.
            final String query = " SELECT "
                    + PoiQueries.joinColumns(PoiQueries.TRIP_COLUMNS)
                    + ", (select ZVISIT.Z_pk FROM zvisit WHERE ZVISIT.Ztrip= ztrip.z_pk LIMIT 1) AS ZVISIT_HAS_VISIT , (SELECT zvisit.z_pk FROM zvisit LEFT JOIN zperiodtype ON ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE WHERE zperiodtype.ZISACCOMMODATION  = 0 AND zvisit.ztrip=Ztrip.z_pk) AS ZVISIT_HAS_VISIT_ONLY , (  SELECT ZPOI.Z_PK  FROM  ZTI_VISIT_RELATION left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK and ZTRIP.Z_PK = ZVISIT.ZTRIP  left join zpoi on zpoi.zidmtrip=zvisit.zpoi and zpoi.zidshare=zvisit.zpoiidshare and  ZPOI.zidlocal=ZVISIT.zpoiidlocal       where  ZTI_VISIT_RELATION.ZVISITPK>-1  and zvisit.zdaynumber= ztrip.zcurrentdaynumber  and ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND (ZPOI.zlatitude !=0.0 OR ZPOI.zlongitude !=0.0)    limit 1 ) AS ZVISIT_HAS_VISIT_IN_CD,' ' as ZTI_T_ROLE_ZTRIPROLEID FROM ztrip left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  WHERE ztrip.zidshare="
                    + shareId;

            try (Cursor cursorAllData = db.rawQuery2(query, null)) {
                if (cursorAllData != null && cursorAllData.moveToFirst()) {
                    fillFromCursor(true, main, cursorAllData);
                }
            }
        } catch (Throwable ignored) {}
        return main;
    }

    /**
     * Swaps the visits of two days in the main trip
     */
    public static void swapDayNumbers(int day1, int day2, TripDatabase db) {
        // If neither day has a visit in the main trip, there is nothing to swap.
        if (isDayUnused(day1, db) && isDayUnused(day2, db)) {
            return;
        }
        final var values = new ContentValues();
        try {
            String where;
            // -400 parks day1's visits so the next update can't confuse them with day2's. For
            // example, swapping 2 and 5 moves day 2 to -400, day 5 to 2, then -400 to 5.
            values.put("ZDAYNUMBER", "-400");
            Context context = db.appContext;
            where =
                    "zvisit.z_pk IN (select zvisit.z_pk FROM zvisit LEFT JOIN ztrip ON ztrip.z_pk=zvisit.ztrip WHERE ztrip.zismain=1 AND ztrip.zistemplate = 0 AND zvisit.zdaynumber="
                            + day1
                            + " AND "
                            + VisitDao.creatorFilter(UserPreferences.getShareId(context))
                            + ")";
            // Each of the three updates covers only visits of the main non-template trip that pass
            // VisitDao.creatorFilter for the user's share id.
            db.update2("zvisit", where, values, null);
            values.put("ZDAYNUMBER", "" + day1);
            where =
                    "zvisit.z_pk IN (select zvisit.z_pk FROM zvisit LEFT JOIN ztrip ON ztrip.z_pk=zvisit.ztrip WHERE ztrip.zismain=1 AND ztrip.zistemplate = 0 AND zvisit.zdaynumber="
                            + day2
                            + " AND "
                            + VisitDao.creatorFilter(UserPreferences.getShareId(context))
                            + ")";
            db.update2("zvisit", where, values, null);
            values.put("ZDAYNUMBER", "" + day2);
            where =
                    "zvisit.z_pk IN (select zvisit.z_pk FROM zvisit LEFT JOIN ztrip ON ztrip.z_pk=zvisit.ztrip WHERE ztrip.zismain=1 AND ztrip.zistemplate = 0 AND zvisit.zdaynumber=-400 AND "
                            + VisitDao.creatorFilter(UserPreferences.getShareId(context))
                            + ")";
            db.update2("zvisit", where, values, null);

        } catch (Throwable ignored) {
        } finally {
            values.clear();
        }
    }

    /**
     * Updates current Trip day number, if the Trip row does not exist a new row is inserted
     */
    public static void updateCurrentDay(
            int dayNumber,
            int tripId,
            int shareId,
            boolean withoutUpdatingUpdatedAtDate,
            TripDatabase db) {
        // Negative days are ignored; day 0 is written.
        if (dayNumber < 0) return;
        final var contentValues = new ContentValues();
        try {

            contentValues.put("ZCURRENTDAYNUMBER", dayNumber);
            // When the flag is false, ZUPDATEDAT is also set to the current time.
            if (!withoutUpdatingUpdatedAtDate) {
                contentValues.put("ZUPDATEDAT", TimeUtils.nowMillis());
            }

            // The primary key takes priority over the share id; if neither matches a row, a new
            // row is inserted with only these columns.
            if (existsByPrimaryKey(tripId, db)) {
                String where = "Z_PK=" + tripId;
                db.update2("ZTRIP", where, contentValues, null);
            } else if (existsByShareId(shareId, db)) {
                String where = "ZIDSHARE=" + shareId;
                db.update2("ZTRIP", where, contentValues, null);
            } else {
                db.insert2("ZTRIP", contentValues);
            }

        } catch (Throwable ignored) {}
    }

    public static void updateCurrentDayAndPeriod(
            int dayNumber, int periodType, int tripId, int shareId, TripDatabase db) {
        // This returns when neither id is positive, so an update without a WHERE never runs.
        if (tripId < 1 && shareId < 1) return;
        // Day and period fill the two ? placeholders in that order; the id is appended to the SQL
        // text.
        final var bindArgs = new String[] {a_2.k(dayNumber, ""), a_2.k(periodType, "")};
        // A positive tripId wins even if shareId is also set.
        if (tripId > 0) {
            String query = SqlBuilder.appendId(
                    tripId, "update ztrip set ZCURRENTDAYNUMBER = ? , ZCURRENTPERIOD = ?  where  ztrip.z_pk=");
            db.execSqlWithArgs(query, bindArgs);
        } else if (shareId > 0) {
            String query = SqlBuilder.appendId(
                    shareId, "update ztrip set ZCURRENTDAYNUMBER = ? , ZCURRENTPERIOD = ?  where  ztrip.zidshare=");
            db.execSqlWithArgs(query, bindArgs);
        } else {
            String query = "update ztrip set ZCURRENTDAYNUMBER = ? , ZCURRENTPERIOD = ? ";
            db.execSqlWithArgs(query, bindArgs);
        }

        // The cached trip is patched in place only when its own row was updated.
        if (cachedMain != null
                && ((tripId > 0 && cachedMain.primaryKey == tripId)
                        || (tripId < 1 && cachedMain.shareId == shareId))) {
            cachedMain.currentPeriod = periodType;
            cachedMain.currentDayNumber = dayNumber;
        }
    }

    /**
     * Checks whether the main trip has no visit on the given day
     */
    public static boolean isDayUnused(int dayNumber, BaseDao db) {
        // Counts visits of any trip flagged main, with no template or creator filter.
        final String sqlClause =
                "select ZVISIT.ZDAYNUMBER  from ZVISIT  LEFT JOIN ZTRIP ON ZVISIT.ztrip=ztrip.z_pk  where  ZTRIP.zismain=1  AND ZVISIT.ZDAYNUMBER= ? ";
        try (Cursor data = db.rawQuery2(sqlClause, new String[] {String.valueOf(dayNumber)})) {
            // A null cursor, no row or an exception all count as unused.
            return data == null || !data.moveToFirst();
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * Updates UpdatedAt date in Trip table
     */
    public static boolean touchUpdatedAt(int tripId, BaseDao db) {
        // Returns false when no row has this key; exceptions from update2 are not caught here and
        // reach the caller.
        final var values = new ContentValues();
        values.put("ZUPDATEDAT", TimeUtils.nowMillis());
        int updatedRows;
        updatedRows = db.update2("ZTRIP", "ztrip.z_pk=" + tripId, values, null);
        return updatedRows > 0;
    }

    /**
     * Loads the main trip. When there is none, prepares a new main trip with the next primary key and, if setCache
     * is set, saves it and caches the saved trip.
     */
    public static Trip loadOrCreateMain(boolean setCache, BaseDao db) {
        // The returned trip is always this local instance, even when setCache stores a reloaded
        // copy in the cache.
        final var main = new Trip();
        int nextTripId;
        Cursor lastTrip1Cursor = null;

        try {
            lastTrip1Cursor = queryMainTrip(db);
            if (lastTrip1Cursor != null && lastTrip1Cursor.moveToFirst()) {
                fillFromCursor(false, main, lastTrip1Cursor);
            } else {
                int lastTripPkId;
                // Finds the highest existing key; for example, 12 gives a new key of 13, and an
                // empty table or a failed query gives 1.
                try (var lastTripPkCursor = db.queryTable("ztrip",
                        new String[] {"ztrip.Z_PK"}, null, null,
                        "ztrip.Z_PK desc")) {

                    lastTripPkId = -1;
                    if (lastTripPkCursor != null && lastTripPkCursor.moveToFirst()) {
                        lastTripPkId = lastTripPkCursor.getInt(0);
                    }
                } catch (Throwable ignored) {
                    lastTripPkId = -1;
                }

                nextTripId = (lastTripPkId > -1) ? (lastTripPkId + 1) : 1;
                main.primaryKey = nextTripId;
                main.isMain = true;

                // With setCache false, the new main trip is only prepared: it is not saved and
                // stays inactive.
                if (setCache) {
                    main.isActive = true;
                    // save reloads through loadOrCreateMain(false), so the reload can't create and
                    // save another trip.
                    cachedMain = save(main, true, true, db);
                }
            }
        } catch (Throwable ignored) {

        } finally {
            try {
                if (lastTrip1Cursor != null) {
                    lastTrip1Cursor.close();
                }
            } catch (Throwable ignored) {
            }
        }
        return main;
    }

    /**
     * Writes the whole trip with INSERT OR REPLACE. With loadTrip set, it returns the main trip
     * reloaded from the database, which is a different trip when the one saved is not main; on any
     * error it returns the trip it was given.
     */
    public static Trip save(
            Trip trip,
            boolean shouldUpdateDateUpdatedAt,
            boolean loadTrip,
            BaseDao db) {
        Trip savedTrip = trip;
        final var contentValues = new ContentValues();
        try {

            // Unflags every other main row first, and drops the cache, so at most one main row
            // remains after the write.
            if (trip.isMain && !trip.isTemplate) {
                clearMainFlag(db);
            }
            contentValues.put("ZCURRENTDAYNUMBER", trip.currentDayNumber);
            contentValues.put("ZCURRENTPERIOD", trip.currentPeriod);
            contentValues.put("ZSTARTDATE", TimeUtils.toEpochMillis(trip.startDate));
            contentValues.put("ZENDDATE", TimeUtils.toEpochMillis(trip.endDate));
            contentValues.put(
                    "ZIDLOCAL", trip.localId != null ? trip.localId : AppUtils.generateUuid());
            contentValues.put("ZNAME", trip.name);
            contentValues.put("ZUSERID", trip.userId);
            // A template is never stored as main, even if isMain is set.
            contentValues.put("ZISMAIN", (trip.isMain && !trip.isTemplate) ? 1 : 0);
            contentValues.put("ZWEBPAGE", trip.webPage);
            contentValues.put("ZDURATION", trip.duration);
            contentValues.put("ZISTEMPLATE", (trip.isTemplate) ? 1 : 0);
            contentValues.put("ZCREATEDAT", TimeUtils.toEpochMillis(trip.createdAt));
            contentValues.put("ZIDSHARE", trip.shareId);
            contentValues.put("ZISACTIVE", (trip.isActive) ? 1 : 0);
            contentValues.put("ZSHAREDAT", TimeUtils.toEpochMillis(trip.sharedAt));
            // Only a positive key is written, so an unsaved trip is inserted without an explicit
            // key.
            if (trip.primaryKey > 0) {
                contentValues.put("z_pk", trip.primaryKey);
            }
            if (trip.guideId > 0) {
                contentValues.put("ZGUIDE", trip.guideId);
            }
            if (trip.shareId > 0) {
                contentValues.put("ZIDSHARE", trip.shareId);
            }
            // The trip's own updatedAt is stored here, not the current time; when the flag is
            // false, ZUPDATEDAT is left out of the insert.
            if (shouldUpdateDateUpdatedAt) {
                contentValues.put("ZUPDATEDAT", TimeUtils.toEpochMillis(trip.updatedAt));
            }

            // Without a guide, the selected guide is stored.
            final var selectGuide = trip.guideId < 1
                    ? new String[][] {{"ZGUIDE",
                            "(select zguide.zidmtrip FROM zguide WHERE zguide.zisselected=1 LIMIT 1)"}}
                    : null;

            String replaceSql2 = TripDatabase.buildInsertSql(
                            "INSERT OR replace into ZTRIP",
                            contentValues,
                            selectGuide);

            db.execSqlWithArgs(replaceSql2, null);
            if (loadTrip) {
                savedTrip = loadOrCreateMain(false, db);
            }

        } catch (Throwable ignored) {} finally {
            contentValues.clear();
        }
        return savedTrip;
    }

    /**
     * Dropping the cache forces the next getCurrent to find the new main row.
     */
    public static void clearMainFlag(BaseDao dao) {
        final var values = new ContentValues();
        values.put("zismain", "0");
        dao.update2("ZTRIP", "ZISMAIN=1", values, null);
        cachedMain = null;
        values.clear();
    }

    public static int getPkByShareId(int shareId, TripDatabase db) {

        // Share ids below 1 never match; -1 also comes back for no row or an error.
        if (shareId < 1) {
            return -1;
        }
        try (var cursor = db.queryTable(
                "ztrip",
                new String[] {"ztrip.z_pk"},
                "ztrip.zidshare=" + shareId,
                null,
                null)) {
            return (cursor != null && cursor.moveToFirst()) ? cursor.getInt(0) : -1;
        } catch (Throwable ignored) {
        }
        return -1;
    }
}
