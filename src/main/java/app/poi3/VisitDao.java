/*
 * Reads and writes the visits of a trip: each query method assembles SQL text (joins, column lists
 * and WHERE clauses) over ZVISIT, ZPOI, ZTRIP and the trip-role relation tables and returns a
 * Cursor, and the load methods map those rows into Poi, VisitDao or ReservationDetails objects.
 * Most reads are tied to the main trip through zismain=1 joins, and visits are ordered inside a
 * day and period by zorderinperiod. New visits are written as SyncRecord objects through
 * GuideDataStore, while moves, reorders and deletes run UPDATE or DELETE statements on the dao,
 * several of them then calling Trip.touchUpdatedAt. importTripVisits stores a JSON visit array in
 * two passes, first the visits through saveVisitRelation and then their tags through saveVisitTag,
 * and insertNearestVisit chooses an order slot, shifts the later visits with updateVisitDay and
 * then calls addVisit.
 */
package app.poi3;

import batch.Batch;
import dates.TimeUtils;
import trip.documents.ReservationDetails;
import app.helpers.AppHelper;
import app.documents.ItemLink;
import app.locale.UserPrefs;
import network.ConnectivityHelper;
import schedule.TimePeriod;
import query.CursorQuery;
import app.poi.SyncRecord;
import app.running.RunningState;
import app.guide.store.BaseDao;
import app.guide.store.GuideDataStore;
import app.guide.store.PoiQueries;
import app.guide.store.TripDatabase;
import app.travel.helpers.TripHelpers;
import types.ColorUtils;
import app.util2.Analytics;
import app.util2.AppSettings;
import util.AppUtils;
import app.util2.BundleBuilder;
import app.util2.GeoUtils;
import app.util2.UsageTracker;
import app.util2.UserPreferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.velbevik.dao.model.container.travel.TravelItemType;
import com.velbevik.dao.model.container.travel.TripRole;
import com.zentatec.ngx.SKCoordinate;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Apart from the three instance fields, which loadVisits fills for each row it reads, every member
 * is static and takes the database helper as its last argument.
 */
public final class VisitDao extends com.bumptech.glide.d_2 {
   /**
    * Day of the trip read from ZVISIT_ZDAYNUMBER.
    */
   public int dayNumber;
   /**
    * Period type id read from ZVISIT_ZPERIODTYPE, the same id compared with zperiodType in the
    * WHERE clauses.
    */
   public int periodType;
   /**
    * Lightweight Poi built from the same row: it carries only coordinates, category, duration,
    * creator and city values, not a full POI.
    */
   public Poi visit;

   /**
    * Tells whether the given POI already has a visit on that day and period: the POI is matched on
    * all three of its ids through poiFilter, tripId is written into the ZVISIT join condition, and
    * one row is enough because of limit 1.
    */
   public static boolean hasVisit(int poiPk, int dayNumber, int periodType, int tripId, TripDatabase db) {
      // A day or period of 0 or below makes no query and gives false.
      if (dayNumber > 0 && periodType > 0) {
         try (Cursor cursor = db.rawQuery2(
               " select zvisit.z_pk  from ZTI_VISIT_RELATION  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZVISIT ON "
                  + tripId
                  + "  =ZVISIT.ztrip  AND  ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK and ZTI_VISIT_RELATION.ZVISITPK>-1  where   zdayNumber = "
                  + dayNumber
                  + " AND zperiodtype="
                  + periodType
                  + " AND "
                  + poiFilter(poiPk)
                  + "  limit 1",
               null
            )) {
            // Column 0 is zvisit.z_pk; since ZVISIT is left-joined, a row without a matching visit
            // has no key there, and only a key above 0 counts as a visit.
            if (cursor != null && cursor.moveToFirst()) {
               return cursor.getInt(0) > 0;
            }
         } catch (Throwable e) {
            // a failed lookup counts as no visit
         }
      }

      // Reached for invalid arguments, for an empty result and after any exception.
      return false;
   }

   /**
    * Builds a Trip either from a JSON object (fromJson with non-null json) or from the destination
    * row looked up by shareId, then saves it through Trip.save and returns it with its primary key
    * set.
    */
   public static Trip buildTrip(boolean fromJson, int shareId, JSONObject json, OffsetDateTime startDate, OffsetDateTime endDate, BaseDao dao) {
      Trip trip;
      if (fromJson && json != null) {
         trip = new Trip();
         trip.shareId = json.optInt("trip_id");
         // createdAt and updatedAt both get the same value converted from the JSON timestamp, so a
         // newly imported trip looks unchanged since creation.
         OffsetDateTime time = trip.createdAt = AppHelper.toOffsetDateTime(json.optLong("timestamp"));
         trip.isActive = true;
         trip.updatedAt = time;
         trip.startDate = startDate;
         trip.endDate = endDate;
      } else {
         trip = new Trip();
         trip.shareId = shareId;

         try (Cursor cursor = TripHelpers.queryDestinationById(shareId, dao)) {
            if (cursor != null && cursor.moveToFirst()) {
               // Copies the first destination row into the trip; with no row the trip keeps only
               // its share id.
               TripHelpers.fillDestinationFields(trip, cursor);
            }
         } catch (Throwable e) {
            // the trip keeps only its share id
         }
      }

      // The key is looked up with the shareId argument in both branches, even when the JSON branch
      // took its share id from trip_id.
      trip.primaryKey = TripDatabase.findTripPk(shareId, dao);
      Trip.save(trip, false, false, dao);
      // A key below 1 means no row was found before saving; it is looked up again after Trip.save
      // so the returned trip carries the key of the stored row.
      if (trip.primaryKey < 1) {
         trip.primaryKey = TripDatabase.findTripPk(shareId, dao);
      }

      return trip;
   }

   /**
    * Returns the visits of the main, active, non-template trip for one day that fall in the
    * MORNING or AFTERNOON period, sorted by day and then by order in the period, with category
    * names translated into the user's language.
    */
   public static Cursor queryMorningAfternoonVisits(int dayNumber, BaseDao dao) {
      String joins = " left join zguide ON zguide.zisselected=1  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  LEFT JOIN ZPOI ON ZVISIT.ztrip = ztrip.z_pk  AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN = 0 AND ZPOI.zidmtrip=ZVISIT.ZPOI  AND ZPOI.zidshare=ZVISIT.zpoiidshare  AND ZPOI.zidlocal=ZVISIT.zpoiidlocal  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
         + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext));
      String[] columns = PoiQueries.VISIT_COLUMNS;
      // The WHERE clause uses the result aliases ZVISIT_ZDAYNUMBER and ZVISIT_ZPERIODTYPE, so
      // PoiQueries.VISIT_COLUMNS must define them; day 3 gives "ZVISIT_ZDAYNUMBER = 3 AND
      // ZVISIT_ZPERIODTYPE in ( morning id , afternoon id)".
      StringBuilder where = new StringBuilder(" ztrip.zismain=1 AND ZTRIP.zisactive=1 AND ZTRIP.ZISTEMPLATE = 0 AND ZVISIT_ZDAYNUMBER = ");
      where.append(dayNumber).append(" AND ZVISIT_ZPERIODTYPE in ( ").append(TimePeriod.MORNING.id).append(" , ");
      where.append(TimePeriod.AFTERNOON.id).append(")");
      // Passing ztrip as the base table means every visit row is reached through the trip joins,
      // and the order string is passed as the last argument.
      return dao.buildSelect("ztrip", joins, columns, where.toString(), null, "ZVISIT_ZDAYNUMBER ASC, ZVISIT_ZORDERINPERIOD ASC ");
   }

   /**
    * Returns the accommodation visits of one day for the trip with primary key tripPk, one row per
    * visit with POI, picture, category, subject, tag and rating columns; callers must handle the
    * null returned when tripPk is below 1.
    */
   public static Cursor queryAccommodationVisits(int dayNumber, int tripPk, TripDatabase db) {
      if (tripPk < 1) {
         return null;
      } else {
         // Every index from 0 to 31 is filled below; adding a column means growing this size as
         // well, or the last slot stays null.
         String[] columns = new String[32];
         columns[0] = " zperiodtype.zidmtrip AS ZPERIODTYPE_ZIDMTRIP";
         columns[1] = "ZPERIODTYPECONFITEM.zposition AS ZPERIODTYPE_ZPOSITION";
         columns[2] = "ZPOI.Z_PK AS _id";
         columns[3] = "ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP";
         columns[4] = "ZPOI.ZRATING AS ZA_ZRATING";
         String language = UserPrefs.getLanguageCode(db.appContext);
         // The tags column is a correlated subquery on zvisit.z_pk and ZVOYAGE.ZMAINTRIP, so it
         // only works inside a query that joins both tables.
         String tagsColumn = visitTagsColumn(language);
         String joins = " left join ztrip on ztrip.z_pk="
            + tripPk
            + " left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK and ZTRIP.Z_PK = ZVISIT.ZTRIP "
            + " LEFT JOIN zperiodtype on ZVISIT.zperiodtype=ZPERIODTYPE.zidmtrip  LEFT JOIN  ZPOI ON  ZPOI.ZISACTIVE = 1 AND  ZPOI.ZHIDDEN = 0  AND  ZVISIT.ZPOI= ZPOI.zidmtrip  AND ZVISIT.zpoiidshare= ZPOI.zidshare  AND ZPOI.zidlocal = ZVISIT.zpoiidlocal "
            + BaseDao.poiCityJoin()
            + " left join zguide on city.zguide>0 AND city.zguide=zguide.zidmtrip OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app')  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPECONF=zguide.ZPERIODTYPECONF AND zperiodtype.zidmtrip=ZPERIODTYPECONFITEM.ZPERIODTYPE  LEFT JOIN zsubject ON ZPOI.zsubject=zsubject.zidmtrip  LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECT.zidmtrip = ZSUBJECTCONFITEM.ZSUBJECT  AND ZSUBJECTCONFITEM.ZSUBJECTCONF = ZGUIDE.ZSUBJECTCONF"
            + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language)
            + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language)
            + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language)
            + " LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY LEFT JOIN ZACCOMMODATION ON ZACCOMMODATION.ZVOYAGEID = ZVOYAGE.zidmtrip  AND ZACCOMMODATION.ZPOIIDSHARE = ZPOI.zidshare  AND ZACCOMMODATION.ZPOI = ZPOI.zidmtrip   ";
         // The translated POI name is preferred and the base ZPOI.ZNAME is used when no
         // translation exists.
         columns[5] = PoiQueries.coalesceName("POITRANSLATION.ZNAME", "ZPOI.ZNAME") + " AS ZA_ZNAME";
         // Picks one picture, the first by position and then by date, and returns it as
         // "filename###id" with a blank id when the picture has none.
         columns[6] = "(  select zpicture.zimagefilename || '###' || coalesce(zpicture.zidmtrip ,' ') from zpicture  where  ZPOI.zpicture>0 AND ZPOI.zpicture=zpicture.zidmtrip  OR  ZPOI.zidshare=zpicture.zpoiidshare  AND ZPOI.zidlocal=zpicture.zpoiidlocal  AND zpicture.zpoi=ZPOI.ZIDMTRIP  order by  zpicture.zposition , zpicture.zdate asc  limit 1  ) AS ZA_ZPICTURE";
         columns[7] = PoiQueries.coalesceName("CATEGORYTRANSLATION.zname", "ZCATEGORY.zname") + " as ZCATEGORY_ZNAME";
         columns[8] = "ZVISIT.ZORDERINPERIOD AS ZVISIT_ZORDERINPERIOD";
         columns[9] = "ZVISIT.zperiodType AS ZVISIT_ZPERIODTYPE";
         columns[10] = "ZPOI.ZLATITUDE AS ZA_ZLATITUDE";
         columns[11] = "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE";
         columns[12] = "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP";
         columns[13] = PoiQueries.cityAreaNameColumn();
         columns[14] = "ZPOI.ZSUBJECT AS ZA_ZSUBJECT";
         columns[15] = "ZCATEGORY.ZIDMTRIP AS ZA_ZCATEGORY_ZIDMTRIP";
         // NULLIF turns an empty category symbol into NULL so coalesce falls back to the subject's
         // symbol; the colour column below does the same.
         columns[16] = " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL";
         columns[17] = " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR";
         columns[18] = "ZPOI.ZMUNICIPALITY AS ZA_ZMUNICIPALITY";
         columns[19] = "ZVISIT.ZSTART_TIME AS ZVISIT_ZSTART_TIME";
         columns[20] = "ZVISIT.ZVISIT_DURATION AS ZVISIT_ZVISIT_DURATION";
         columns[21] = "ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE";
         columns[22] = "ZCATEGORY.ZSYMBOL AS ZCATEGORY_ZSYMBOL";
         columns[23] = "ZPOI.ZIDSHARE AS ZA_ZIDSHARE";
         columns[24] = "ZVISIT.Z_PK AS ZVISIT_Z_PK";
         columns[25] = "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID";
         columns[26] = "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE";
         columns[27] = "ZVISIT.ZISLOCAL as ZVISIT_ZISLOCAL";
         // For shared POIs (zidshare above 0) whose subject is an activity or accommodation, lists
         // every picture as "rowid##file##poiPk##uri##id" records joined with '||' in position
         // order; any other POI gets an empty string.
         columns[28] = " (CASE WHEN    ZPOI.zidshare >0  and  (ZSUBJECT.ZTYPE ='activity'  or ZSUBJECT.ZTYPE ='accommodation' )  THEN  (SELECT group_concat( zpicture.rowid || '##' || zpicture.ZIMAGEFILENAME || '##' || ZPOI.Z_PK || '##' || zpicture.zuri || '##' || zpicture.zidmtrip,'||')  FROM zpicture WHERE  (  ZPOI.zpicture>0 AND ZPOI.zpicture=zpicture.zidmtrip  or  ZPOI.zidmtrip=zpicture.zpoi  AND ZPOI.zidshare=zpicture.zpoiidshare  AND ZPOI.zidlocal=zpicture.zpoiidlocal)  ORDER BY zposition asc )  ELSE  ''  END) AS ZPICTURE_CURSOR";
         columns[29] = tagsColumn;
         columns[30] = " ZPOI.zreviewable as ZA_REVIEWABLE";
         columns[31] = "ZSUBJECTCONFITEM.ZSHOW_RATING as ZSHOW_RATING";
         // ifnull(...,-1)==1 drops visits without a period type; the CASE keeps visits that
         // reference no POI at all but drops those whose POI did not join because it is inactive,
         // hidden or missing. Ties in period and order are sorted by accommodation end date and
         // then by check-out time, with a blank time treated as '11:00'.
         String where = " ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP  AND ZTI_VISIT_RELATION.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID AND ZTI_VISIT_RELATION.ZVISITPK>-1  AND ifnull(zperiodtype.ZISACCOMMODATION,-1)==1  AND ZVISIT.ZDAYNUMBER="
            + dayNumber
            + " AND case when ZVISIT.ZPOI > 0 or ZVISIT.zpoiidshare > 0 or ZVISIT.zpoiidlocal != '' then ZPOI.Z_PK>0 else 1==1 end  ORDER BY  ZPERIODTYPECONFITEM.ZPOSITION ASC,  ZVISIT.ZORDERINPERIOD ASC, ZACCOMMODATION.ZENDDATE ASC,  COALESCE(NULLIF(ZACCOMMODATION.ZCHECKOUTTIME, ''), '11:00')  asc ";
         // The ORDER BY is already inside the WHERE string, so no order argument is passed.
         return db.buildSelect("ZTI_VISIT_RELATION", joins, columns, where, new String[0], null);
      }
   }

   /**
    * Runs queryVisitsForDay with the same arguments and turns every row into a VisitDao holding
    * day, period and a small Poi; if reading fails, the rows read before the failure are returned.
    */
   public static ArrayList loadVisits(int fromDay, int toDay, int cityId, String periodTypes, BaseDao dao) {
      ArrayList list = new ArrayList();

      try (Cursor cursor = queryVisitsForDay(fromDay, toDay, cityId, periodTypes, dao)) {
         while (cursor != null && cursor.moveToNext()) {
            VisitDao item = new VisitDao();
            int id = com.bumptech.glide.d_2.getInt("_id", cursor);
            item.dayNumber = com.bumptech.glide.d_2.getInt("ZVISIT_ZDAYNUMBER", cursor);
            item.periodType = com.bumptech.glide.d_2.getInt("ZVISIT_ZPERIODTYPE", cursor);
            Poi poi = new Poi(id);
            poi.latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
            poi.longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
            poi.categoryName = com.bumptech.glide.d_2.getString("ZCATEGORY_ZNAME", cursor);
            poi.duration = com.bumptech.glide.d_2.getDouble("ZA_ZDURATION", cursor);
            poi.categoryId2 = com.bumptech.glide.d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
            poi.creatorId = com.bumptech.glide.d_2.getInt("ZVISIT_ZCREATORID", cursor);
            poi.creatorType = com.bumptech.glide.d_2.getString("ZVISIT_ZCREATORTYPE", cursor);
            // Poi.active here holds whether the visit row's ZISLOCAL is 1, not the POI's own
            // active state.
            poi.active = com.bumptech.glide.d_2.getInt("ZVISIT_ZISLOCAL", cursor) == 1;
            poi.cityId2 = com.bumptech.glide.d_2.getInt("ZA_ZCITY", cursor);
            item.visit = poi;
            list.add(item);
         }
      } catch (Throwable e) {
         // return what was read so far
      }

      return list;
   }

   /**
    * Builds one ReservationDetails per accommodation booking of the POI, in the order
    * queryAccommodations returns them; withUserInfo adds the decrypted user data and the built
    * item list, and withDates also sets the raw start and end dates.
    */
   public static ArrayList loadAccommodationItems(Poi poi, boolean withUserInfo, boolean withDates, TripDatabase db) {
      ArrayList list = new ArrayList();

      // withUserInfo is passed through so the ZACCOMMODATION_ZDATA column read below exists
      // exactly when it is read.
      try (Cursor cursor = queryAccommodations(poi, withUserInfo, db)) {
         Context context = db.appContext;
         DateTimeFormatter formatter = AppUtils.getLongDateTimeFormatter(context);
         Boolean booker = null;

         while (cursor != null && cursor.moveToNext()) {
            LocalDateTime start = TimeUtils.toLocalDateTime(com.bumptech.glide.d_2.getLong("ZACCO_ZSTARTDATE", cursor));
            LocalDateTime end = TimeUtils.toLocalDateTime(com.bumptech.glide.d_2.getLong("ZACCO_ZENDDATE", cursor));
            String checkIn = com.bumptech.glide.d_2.getString("ZACCO_ZCHECKINTIME", cursor);
            // A blank check-in time gives an empty string; otherwise it is parsed and reformatted
            // with the device's time formatter. Check-out below works the same way.
            String checkInText = !AppUtils.isBlank(checkIn) ? AppHelper.parseLocalTime(checkIn).format(AppUtils.getTimeFormatter(context)) : "";
            String checkOut = com.bumptech.glide.d_2.getString("ZACCO_ZCHECKOUTTIME", cursor);
            String checkOutText = !AppUtils.isBlank(checkOut) ? AppHelper.parseLocalTime(checkOut).format(AppUtils.getTimeFormatter(context)) : "";
            String tags = com.bumptech.glide.d_2.getString("ZACC_TAG", cursor);
            // the role is the same on every row, so it is resolved once
            if (booker == null) {
               // A role with a blank name is treated as not a booker.
               String roleName = TripRole.getRoleById(com.bumptech.glide.d_2.getInt("ZTI_T_ROLE_ZTRIPROLEID", cursor)).getName();
               booker = AppUtils.isBlank(roleName) ? false : TripRole.isBooker(roleName);
            }

            // The cursor position becomes the item's id, so ids run 0, 1, 2 in the query's order.
            ReservationDetails details = new ReservationDetails(cursor.getPosition());
            if (withDates) {
               details.startDate = start;
               details.endDate = end;
            }

            details.title = start.format(formatter);
            details.subtitle = end.format(formatter);
            // Counts whole days between end and start with a minimum of 1: a 15:00 start and an
            // 11:00 end three days later are 2 days 20 hours apart, giving 2, and a same-day stay
            // gives 0, raised to 1.
            details.price = AppUtils.formatLocalized(context, "%d", Math.max(1, (int) (double) Math.abs(ChronoUnit.DAYS.between(end, start))));
            details.reservationCode = com.bumptech.glide.d_2.getString("ZACCO_zreservation_code", cursor);
            details.roomType = com.bumptech.glide.d_2.getString("ZACCO_ZTYPE_OF_ROOM", cursor);
            // The ZVISIT_ZCOMMENTS column is stored encrypted and is decrypted with the context
            // before it goes into guestName.
            details.guestName = com.bumptech.glide.d_2.getDecryptedString("ZVISIT_ZCOMMENTS", cursor, context);
            // These fields carry other values than their names say: contactEmail holds the
            // '---###---' joined tag names, phone the formatted check-in time and address the
            // formatted check-out time, and readers of ReservationDetails rely on that.
            details.contactEmail = tags;
            details.phone = checkInText;
            details.address = checkOutText;
            details.benefits = com.bumptech.glide.d_2.getString("ZACCO_ZBENEFITS", cursor);
            details.cancellationConditions = com.bumptech.glide.d_2.getString("ZACCO_ZCANCELLATION_CONDITIONS", cursor);
            details.infosJson = withUserInfo ? com.bumptech.glide.d_2.getDecryptedString("ZACCOMMODATION_ZDATA", cursor, context) : "";
            // The same role result goes on every item, since it is resolved from the first row
            // only.
            details.hideUserInfos = booker;
            // The item list is built only when the user data was loaded, because it depends on
            // infosJson.
            if (withUserInfo) {
               details.buildItems(context);
            }

            list.add(details);
         }
      } catch (Throwable e) {
         // return what was read so far
      }

      return list;
   }

   /**
    * Builds a raw SELECT of the accommodation bookings of the main trip's voyage for one POI, with
    * reservation, room, dates, check-in and check-out times, benefits, conditions, UTC offset,
    * role id, tag names and, if withUserInfo, the user data; rows are ordered by start, end and
    * check-in time, a blank check-in counting as '11:00'.
    */
   public static Cursor queryAccommodations(Poi poi, boolean withUserInfo, BaseDao dao) {
      // With withUserInfo the extra column reads ZTI_USER_INFO for this accommodation id, main
      // role and the accommodation item type; without it the column is absent, so
      // ZACCOMMODATION_ZDATA must not be read.
      String userInfoColumn = withUserInfo
         ? ",  ( SELECT   ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA FROM ZTI_USER_INFO  WHERE  ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID  and ZTI_USER_INFO.ZTRIPITEMID = ZACCOMMODATION.ZIDMTRIP and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID  and ZTI_USER_INFO.ZTRIPTYPEID ="
            + TravelItemType.ACCOMMODATION.getId()
            + ")  as ZACCOMMODATION_ZDATA "
         : "";
      // ZVISIT_ZCOMMENTS is read from ZTI_USER_INFO with the visit item type but the
      // accommodation's id, and it is the value loadAccommodationItems decrypts into guestName.
      StringBuilder query = com.google.android.gms.internal.firebase_auth_api.a_2.u(
         "SELECT     ZACCOMMODATION.zreservation_code as ZACCO_zreservation_code,ZACCOMMODATION.ZTYPE_OF_ROOM as ZACCO_ZTYPE_OF_ROOM,ZACCOMMODATION.ZSTARTDATE as ZACCO_ZSTARTDATE,ZACCOMMODATION.ZENDDATE as ZACCO_ZENDDATE",
         ",  (  SELECT   ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA FROM ZTI_USER_INFO  WHERE  ZTI_USER_INFO.ZTRAVELID = ZTI_TRIPROLE_RELATION.ZVOYAGEID  and ZTI_USER_INFO.ZTRIPITEMID = ZACCOMMODATION.ZIDMTRIP  and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID  and ZTI_USER_INFO.ZTRIPTYPEID = "
            + TravelItemType.VISIT.getId()
            + ")  as  ZVISIT_ZCOMMENTS",
         ",ZACCOMMODATION.ZCHECKINTIME as ZACCO_ZCHECKINTIME,ZACCOMMODATION.ZCHECKOUTTIME as ZACCO_ZCHECKOUTTIME,ZACCOMMODATION.ZBENEFITS as ZACCO_ZBENEFITS,ZACCOMMODATION.ZCANCELLATION_CONDITIONS as ZACCO_ZCANCELLATION_CONDITIONS, ZACCOMMODATION.ZUTCOFFSET as ZACCO_ZUTCOFFSET,ZTI_TRIPROLE_RELATION.ZTRIPROLEID as ZTI_T_ROLE_ZTRIPROLEID",
         userInfoColumn,
         ",( SELECT  group_concat( "
      );
      // The tag column joins translated tag names, falling back to the base name, with the
      // separator '---###---', over ZMODELTRAVELTAG rows of model type 'accommodation'.
      com.google.android.gms.internal.firebase_auth_api.a_2.z(
         "tagtranslation.zname",
         "ztagtravel.zname",
         ", '---###---') FROM ZMODELTRAVELTAG   LEFT JOIN ztagtravel ON ztagtravel.zidShare=ZMODELTRAVELTAG.ztag",
         query
      );
      query.append(BaseDao.tagTranslationJoin("ZMODELTRAVELTAG.ztag", UserPrefs.getLanguageCode(dao.appContext)));
      query.append(
         " WHERE    ZACCOMMODATION.zidmtrip=ZMODELTRAVELTAG.zmodelid AND ZMODELTRAVELTAG.zmodeltype='accommodation' ) as ZACC_TAG FROM ZACCOMMODATION  left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE  ZACCOMMODATION.zvoyageid=zvoyage.zidmtrip "
      );
      // The POI is matched on the first usable id: tripId above 0, else a non-blank localId, which
      // is escaped as an SQL string, else shareId above 0.
      String poiCondition;
      if (poi.tripId > 0) {
         poiCondition = " AND ZACCOMMODATION.ZPOI=" + poi.tripId;
      } else if (!AppUtils.isBlank(poi.localId)) {
         poiCondition = " AND ZACCOMMODATION.ZPOIIDLOCAL=" + DatabaseUtils.sqlEscapeString(poi.localId);
      } else if (poi.shareId > 0) {
         poiCondition = " AND ZACCOMMODATION.ZPOIIDSHARE=" + poi.shareId;
      } else {
         // A POI with no usable id adds no filter, so every accommodation of the main voyage is
         // returned.
         poiCondition = " ";
      }

      query.append(poiCondition);
      query.append(" order by  ZACCO_ZSTARTDATE asc, ZACCO_ZENDDATE asc, COALESCE(NULLIF(ZACCO_ZCHECKINTIME, ''), '11:00')  asc ");
      return dao.rawQuery2(query.toString(), null);
   }

   /**
    * Returns visits of the main trip whose day lies between fromDay and toDay inclusive,
    * optionally limited to one city (cityId above 0) and to the listed period types, excluding
    * accommodation periods, activity and free_text subjects and inactive or hidden POIs.
    */
   public static Cursor queryVisitsForDay(int fromDay, int toDay, int cityId, String periodTypes, BaseDao dao) {
      String joins = " LEFT JOIN ZVISIT ON ztrip.z_pk=zvisit.ztrip LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE  LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
         + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", UserPrefs.getLanguageCode(dao.appContext))
         + " left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip  left join ZSUBJECTCONFITEM ON zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject ";
      // periodTypes is inserted as written, so it must be a comma-separated list of numeric ids:
      // "1,2" gives "ZVISIT.zperiodType in (1,2)"; a blank value adds no period filter.
      StringBuilder where = new StringBuilder(" ztrip.zismain=1 ");
      where.append(cityId > 0 ? " AND zpoi.zcity=" + cityId : "");
      where.append(" AND ZPOI.ZISACTIVE=1  AND zpoi.ZHIDDEN  = 0  AND zperiodtype.ZISACCOMMODATION = 0  AND ZSUBJECT.ztype != 'activity'  AND ZSUBJECT.ztype != 'free_text' ");
      where.append(!AppUtils.isBlank(periodTypes) ? " AND ZVISIT.zperiodType in (" + periodTypes + ")" : "");
      where.append(" AND ZVISIT.ZDAYNUMBER >= ");
      where.append(fromDay);
      where.append(" AND ZVISIT.ZDAYNUMBER <=");
      where.append(toDay);
      // Rows are sorted by order in period only, so across several days the orders of different
      // days interleave.
      return dao.buildSelect("ztrip", joins, PoiQueries.VISIT_COLUMNS, where.toString(), null, "ZVISIT_ZORDERINPERIOD");
   }

   /**
    * The visits of the main trip by day, with their POI's name and translation, picture and
    * description, under the column names a VisitRecord reads (the stopovers of a holiday trip).
    */
   public static Cursor queryStopovers(TripDatabase db) {
      String language = UserPrefs.getLanguageCode(db.appContext);
      // The picture join only matches the POI's main picture when ZPOI.zpicture is above 0; other
      // POIs yield NULL picture columns.
      return db.rawQuery2("SELECT ZVISIT.ZDAYNUMBER AS ZVISIT_ZDAYNUMBER, ZVISIT.ZORDERINPERIOD AS ZVISIT_ZORDERINPERIOD,"
         + " ZVISIT.ZPERIODTYPE AS ZVISIT_ZPERIODTYPE, ZPOI.ZNAME AS ZA_ZNAME, POITRANSLATION.ZNAME AS ZA_ZNAME_TRADUCTION,"
         + " zpicture.zimagefilename AS ZPICTURE_ZIMAGEFILENAME, zpicture.zidmtrip AS ZPICTURE_ZID, zpicture.zuri AS ZPICTURE_ZURI,"
         + " ZDESCRIPTION.ZTEXTHTML AS ZDESCRIPTION_ZTEXTHTML"
         + " FROM ZVISIT LEFT JOIN ZTRIP ON ZTRIP.Z_PK = ZVISIT.ZTRIP"
         + " LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal"
         + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language)
         + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip "
         + BaseDao.poiDescriptionJoin(language)
         + " WHERE ZTRIP.ZISMAIN = 1 ORDER BY ZVISIT.ZDAYNUMBER ASC, ZVISIT.ZORDERINPERIOD ASC", null);
   }

   /**
    * Returns the key and order of the visits in one trip, day and period that belong to the
    * current user or to no creator (id -1), sorted by order in the period.
    */
   public static Cursor queryVisitsByPeriod(int dayNumber, int periodType, int tripId, TripDatabase db) {
      return db.queryTable(
         "ZVISIT",
         new String[]{"z_pk", "zorderinperiod"},
         "zperiodType=" + periodType + " AND zdayNumber=" + dayNumber + " AND ztrip=" + tripId + " AND " + creatorFilter(UserPreferences.getShareId(db.appContext)),
         null,
         "zorderinperiod"
      );
   }

   /**
    * Returns the non-accommodation visits of one day for the trip with primary key tripPk, with 44
    * columns covering the POI, its description, pictures, related POIs, documents, tags, user
    * comments and the day's destination; callers must handle the null returned when tripPk is
    * below 1.
    */
   public static Cursor queryVisitDetails(int dayNumber, int tripPk, TripDatabase db) {
      if (tripPk < 1) {
         return null;
      }

      String[] columns = new String[44];
      String language = UserPrefs.getLanguageCode(db.appContext);
      String descriptionLanguage = AppSettings.getLanguage(db.appContext);
      String tagsColumn = visitTagsColumn(language);
      // Builds the ZPOI_RELATED_CURSOR column: for shared POIs it lists the active, visible
      // related POIs in relation position order as
      // "pk##symbol##name##type##shareId##pictureId##file" records joined with '||', using -1 and
      // '_none_' for a missing picture; other POIs get an empty string.
      StringBuilder related = new StringBuilder(
         "(CASE WHEN ZPOI.zidshare>0 THEN (  SELECT group_concat( POIRELATED_z_pk  || '##'  || zsubject_zsymbol || '##'   || ("
      );
      com.google.android.gms.internal.firebase_auth_api.a_2.z(
         "POITRANSLATION_ZNAME",
         "POIRELATED_ZNAME",
         " )  || '##' || ZSUBJECT_ZTYPE || '##' || ZUSER_POI_RELATIONS_ZPOI_SHARE_ID || '##' || ifnull(zpicture_zidmtrip,'-1')  || '##' || ifnull(zpicture_zimagefilename,'_none_'), '||' )    FROM (            SELECT POIRELATED.z_pk AS POIRELATED_z_pk,                   zsubject.zsymbol AS zsubject_zsymbol,                   POITRANSLATION.ZNAME AS POITRANSLATION_ZNAME,                   POIRELATED.ZNAME AS POIRELATED_ZNAME,                   ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE,                   ZUSER_POI_RELATIONS.ZPOI_SHARE_ID AS ZUSER_POI_RELATIONS_ZPOI_SHARE_ID,                   ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION AS POIRELATED_zidmtrip  ,                  zpicture.zimagefilename AS zpicture_zimagefilename ,                  zpicture.zidmtrip AS zpicture_zidmtrip              FROM ZUSER_POI_RELATIONS                   LEFT JOIN                   ZPOI POIRELATED ON ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION = POIRELATED.zidmtrip                   LEFT JOIN                   zsubject ON zsubject.zidmtrip = POIRELATED.zsubject ",
         related
      );
      related.append(BaseDao.poiTranslationJoin("ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION", language));
      related.append(" left join   zpicture   ON ZUSER_POI_RELATIONS.ZPOI_ID_MTRIP_RELATION = zpicture.zpoi             WHERE ZUSER_POI_RELATIONS.ZPOI_SHARE_ID = ZPOI.ZIDSHARE  AND POIRELATED.ZISACTIVE=1 AND POIRELATED.ZHIDDEN = 0             ORDER BY ZUSER_POI_RELATIONS.zposition ASC        )         )  ELSE '' END ) AS ZPOI_RELATED_CURSOR");
      String relatedColumn = related.toString();
      // Finds the destination the trip is in on this day: the role start date plus (dayNumber-1)
      // days in milliseconds, so day 3 adds 2 × 86,400,000 ms, must lie between the destination's
      // start and end; the newest match wins and is returned as
      // "sku###travelType###id###pictureUri" with blanks or -1 for missing parts.
      columns[0] = "( select coalesce(ZTI_DESTINATION.zguidesku,' ')  || '###' || coalesce(ZTI_TRIPROLE_RELATION.ztraveltype,' ') || '###' || coalesce(ZTI_DESTINATION.zid ,-1)  || '###' || coalesce(ZTI_DESTINATION.ZPICTUREURI,' ')  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
         + BaseDao.tripRoleRelationJoin(TravelItemType.DESTINATION)
         + " left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  where  ZTI_TRIPROLE_RELATION.zismain=1  and   ( ZTI_TRIPROLE_RELATION.zstartdate + ( 1000*60*60*24*("
         + dayNumber
         + "-1) )  between ZTI_DESTINATION.zstartdate and ZTI_DESTINATION.zenddate )  ORDER BY  ZTI_DESTINATION.ZDAYDESTINATION DESC, ZTI_DESTINATION.ZSTARTDATE DESC, ZTI_RELATION.Z_PK asc  ) as ZGUIDE_TRAVEL_TYPE";
      columns[1] = " zperiodtype.zidmtrip AS ZPERIODTYPE_ZIDMTRIP";
      columns[2] = " zperiodtype.ZISACCOMMODATION AS ZPERIODTYPE_ZISACCOMMODATION";
      columns[3] = "ZPERIODTYPECONFITEM.zposition AS ZPERIODTYPE_ZPOSITION";
      String joins = " left join ztrip on ztrip.z_pk="
         + tripPk
         + " left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK and ZTRIP.Z_PK = ZVISIT.ZTRIP "
         + " left join zperiodtype on ZVISIT.zperiodtype=ZPERIODTYPE.zidmtrip   LEFT JOIN  ZPOI ON  ZPOI.ZISACTIVE = 1  AND  ZPOI.ZHIDDEN = 0  AND  ZVISIT.ZPOI= ZPOI.zidmtrip  AND ZVISIT.zpoiidshare= ZPOI.zidshare  and ZPOI.zidlocal = ZVISIT.zpoiidlocal "
         + BaseDao.poiCityJoin()
         + " left join zguide on city.zguide>0 AND city.zguide=zguide.zidmtrip OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app')  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPECONF=zguide.ZPERIODTYPECONF AND zperiodtype.zidmtrip=ZPERIODTYPECONFITEM.ZPERIODTYPE "
         + BaseDao.periodTypeTranslationJoin(language)
         + " LEFT JOIN zsubject ON ZPOI.zsubject=zsubject.zidmtrip "
         + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language)
         + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language)
         + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language)
         + BaseDao.poiDescriptionJoin(language)
         + " LEFT JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY LEFT JOIN ZACCOMMODATION ON ZACCOMMODATION.ZVOYAGEID = ZVOYAGE.zidmtrip  AND ZACCOMMODATION.ZPOIIDSHARE = ZPOI.zidshare  AND ZACCOMMODATION.ZPOI = ZPOI.zidmtrip   ";
      columns[4] = PoiQueries.coalesceName("PERIODTYPETRANSLATION.zname", "zperiodtype.zname") + " AS ZPERIODTYPE_ZNAME";
      columns[5] = " ZPOI.Z_PK AS _id";
      columns[6] = "ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP";
      columns[7] = "ZPOI.ZRATING AS ZA_ZRATING";
      columns[8] = PoiQueries.coalesceName("POITRANSLATION.ZNAME", "ZPOI.ZNAME") + " AS ZA_ZNAME";
      columns[9] = "(  select  zpicture.zimagefilename  || '###' || coalesce(zpicture.zidmtrip ,' ') from zpicture  where   ZPOI.zpicture>0 AND ZPOI.zpicture=zpicture.zidmtrip  or zpicture.zpoi=ZPOI.ZIDMTRIP  and ZPOI.zidshare=zpicture.zpoiidshare  AND ZPOI.zidlocal=zpicture.zpoiidlocal  order by zpicture.zposition, zpicture.zdate asc  limit 1  ) AS ZA_ZPICTURE";
      columns[10] = PoiQueries.coalesceName("CATEGORYTRANSLATION.zname", "ZCATEGORY.zname") + " as ZCATEGORY_ZNAME";
      columns[11] = "ZVISIT.ZORDERINPERIOD AS ZVISIT_ZORDERINPERIOD";
      columns[12] = "ZVISIT.zperiodType AS ZVISIT_ZPERIODTYPE";
      columns[13] = "ZPOI.ZLATITUDE AS ZA_ZLATITUDE";
      columns[14] = "ZPOI.ZLONGITUDE AS ZA_ZLONGITUDE";
      columns[15] = "ZSUBJECT.ZIDMTRIP AS ZSUBJECT_ZIDMTRIP";
      columns[16] = PoiQueries.cityAreaNameColumn();
      columns[17] = "ZPOI.ZSUBJECT AS ZA_ZSUBJECT";
      columns[18] = "ZCATEGORY.ZIDMTRIP AS ZA_ZCATEGORY_ZIDMTRIP";
      columns[19] = " coalesce(NULLIF(ZCATEGORY.ZSYMBOL,''),ZSUBJECT.ZSYMBOL) as ZSYMBOL";
      columns[20] = " coalesce(NULLIF(ZCATEGORY.ZCOLOR,''),ZSUBJECT.ZCOLOR) AS ZA_MAINCOLOR";
      columns[21] = "ZPOI.ZMUNICIPALITY AS ZA_ZMUNICIPALITY";
      columns[22] = "ZVISIT.ZSTART_TIME AS ZVISIT_ZSTART_TIME";
      columns[23] = "ZVISIT.ZVISIT_DURATION AS ZVISIT_ZVISIT_DURATION";
      columns[24] = "ZSUBJECT.ZTYPE AS ZSUBJECT_ZTYPE";
      // Uses the description from the translation join, or failing that the first description
      // stored in the AppSettings language.
      columns[25] = " coalesce(ZDESCRIPTION.ZTEXTHTML, (select ZDESCRIPTION.ZTEXTHTML  FROM ZDESCRIPTION  WHERE  ZPOI.zidmtrip = ZDESCRIPTION .ZPOI  AND ZDESCRIPTION .ZPOIIDSHARE = ZPOI.zidshare  AND ZDESCRIPTION .zpoiidlocal = ZPOI.zidlocal  AND ZDESCRIPTION.zlanguage= '"
         + descriptionLanguage
         + "' limit 1  ) ) AS ZDESCRIPTION_ZTEXTHTML ";
      columns[26] = "ZCATEGORY.ZSYMBOL AS ZCATEGORY_ZSYMBOL";
      columns[27] = "ZPOI.ZIDSHARE AS ZA_ZIDSHARE";
      // Reads the encrypted user data of this visit (ZVISIT.ZID) for the main trip role from
      // ZTI_USER_INFO with the visit item type.
      columns[28] = "   (  SELECT   ZTI_USER_INFO.ZDATA as ZTI_USER_INFO_ZDATA FROM ZTI_TRIPROLE_RELATION  left join ZTI_USER_INFO on ZTI_USER_INFO.ZTRAVELID=ZTI_TRIPROLE_RELATION.ZVOYAGEID WHERE   ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_USER_INFO.ZTRIPITEMID =ZVISIT.ZID     and ZTI_USER_INFO.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID  and ZTI_USER_INFO.ZTRIPTYPEID = "
         + TravelItemType.VISIT.getId()
         + ")  as ZVISIT_ZCOMMENTS";
      columns[29] = "ZVISIT.ZBOOKING_URL AS ZVISIT_ZBOOKING_URL";
      columns[30] = "ZVISIT.ZISOPTIONEL AS ZVISIT_ZISOPTIONEL";
      columns[31] = "ZVISIT.ZRESERVATION_CODE AS ZVISIT_ZRESERVATION_CODE";
      columns[32] = "ZVISIT.ZTYPE_OF_ROOM AS ZVISIT_ZTYPE_OF_ROOM";
      columns[33] = "ZVISIT.Z_PK AS ZVISIT_Z_PK";
      columns[34] = "ZVISIT.ZCREATORID AS ZVISIT_ZCREATORID";
      columns[35] = "ZVISIT.ZCREATORTYPE as ZVISIT_ZCREATORTYPE";
      columns[36] = "ZVISIT.ZDATA AS ZVISIT_ZDATA";
      columns[37] = "ZVISIT.ZISLOCAL AS ZVISIT_ZISLOCAL";
      columns[38] = " (CASE WHEN   ZPOI.zidshare>0  and  (ZSUBJECT.ZTYPE ='activity'  or ZSUBJECT.ZTYPE ='accommodation' )  THEN  (SELECT group_concat( zpicture.rowid || '##' || zpicture.ZIMAGEFILENAME || '##' || ZPOI.Z_PK || '##' || zpicture.zuri || '##' || zpicture.zidmtrip,'||')  FROM zpicture WHERE  zpicture.zpoiidshare>0 AND ZPOI.zidshare=zpicture.zpoiidshare  ORDER BY zposition asc )  ELSE  ''  END) AS ZPICTURE_CURSOR";
      columns[39] = relatedColumn;
      // Lists the documents linked to the POI for the main voyage and role with model type 14, the
      // same type saveVisitRelation writes, as "id##file##url##tmpUrl##travelId" records in
      // document order.
      columns[40] = "(CASE WHEN ZPOI.zidshare>0 or ZPOI.ZIDMTRIP>0 THEN (  SELECT group_concat(ZDOC_ZIDMTRIP || '##'  || ZDOC_ZFILE_NAME || '##'   || ZDOC_ZURL || '##' || ZDOC_ZURL_TMP || '##' || ZDOC_ZTRAVELID, '||' )    FROM (  SELECT  ZDOCUMENT.ZIDMTRIP as ZDOC_ZIDMTRIP,ZDOCUMENT.ZFILE_NAME as ZDOC_ZFILE_NAME,ZDOCUMENT.ZURL as ZDOC_ZURL,ZDOCUMENT.ZURL_TMP as ZDOC_ZURL_TMP,ZDOCUMENTRELATION.ZTRAVELID as ZDOC_ZTRAVELID FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  LEFT JOIN ZDOCUMENTRELATION on ZDOCUMENTRELATION.ZTRAVELID=ZVOYAGE.ZIDMTRIP and ZDOCUMENTRELATION.ZPOIIDMTRIP=ZPOI.ZIDMTRIP and ZDOCUMENTRELATION.ZPOIIDSHARE=ZPOI.ZIDSHARE and ZDOCUMENTRELATION.ZMODELTYPE=14 LEFT JOIN ZDOCUMENT on ZDOCUMENTRELATION.ZDOCUMENTID=ZDOCUMENT.ZIDMTRIP  WHERE  ZTI_TRIPROLE_RELATION.zismain=1  and ZDOCUMENTRELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID  order by  ZDOCUMENT.ZORDER asc        )         )  ELSE '' END )  AS ZPOI_DOCUMENT_CURSOR";
      columns[41] = tagsColumn;
      columns[42] = " ZPOI.zreviewable as ZA_REVIEWABLE";
      // Always an empty string, kept so readers of this cursor find an INTERNAL_DATA column.
      columns[43] = "'' as INTERNAL_DATA";
      // Only non-accommodation periods are returned; the CASE and the ORDER BY work as in
      // queryAccommodationVisits.
      String where = " ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP  AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID and ZTI_VISIT_RELATION.ZVISITPK>-1  AND zperiodtype.ZISACCOMMODATION = 0  AND ZVISIT.ZDAYNUMBER="
         + dayNumber
         + " AND case when ZVISIT.ZPOI > 0 or ZVISIT.zpoiidshare > 0 or ZVISIT.zpoiidlocal!= '' then ZPOI.Z_PK>0 else 1==1 end  ORDER BY  ZPERIODTYPECONFITEM.ZPOSITION ASC,  ZVISIT.ZORDERINPERIOD ASC, ZACCOMMODATION.ZENDDATE ASC,  COALESCE(NULLIF(ZACCOMMODATION.ZCHECKOUTTIME, ''), '11:00')  asc ";
      return db.buildSelect("ZTI_VISIT_RELATION", joins, columns, where, new String[0], null);
   }

   /**
    * Returns the highest order in period used by any visit of the trip, day and period, whatever
    * its creator, or 0 when there is none or the query fails.
    */
   public static int getLastOrderInPeriod(int dayNumber, int periodType, int tripId, BaseDao dao) {
      // The ORDER BY ... DESC is written into the selection string, so the first row holds the
      // largest order.
      try (Cursor cursor = dao.queryTable(
            "zvisit",
            new String[]{"zorderinperiod"},
            "ztrip=" + tripId + " AND zdaynumber=" + dayNumber + " AND zperiodType= " + periodType + "  order by  zorderinperiod DESC ",
            null,
            null
         )) {
         if (cursor != null && cursor.moveToFirst()) {
            return cursor.getInt(0);
         }
      } catch (Throwable e) {
         // no order known yet
      }

      return 0;
   }

   /**
    * Returns the visits of the main trip on one day and period whose order is strictly greater
    * than afterOrder, in ascending order, with the three POI ids needed to address each visit in
    * updateVisitDay.
    */
   public static Cursor queryVisitsAfterOrder(int poiPk, int dayNumber, int periodType, int afterOrder, BaseDao dao) {
      return dao.buildSelect(
         "ztrip",
         " left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE  LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal"
            + BaseDao.poiCityJoin()
            + " left join zguide on city.zguide>0 AND city.zguide=zguide.zidmtrip OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app')  left join zsubject ON ZPOI.zsubject=zsubject.zidmtrip ",
         new String[]{
            "ZPOI.Z_PK AS _id",
            "ZPOI.ZIDSHARE AS ZA_ZIDSHARE",
            "ZPOI.ZIDMTRIP AS ZA_ZIDMTRIP",
            "ZPOI.ZIDLOCAL AS ZA_ZIDLOCAL",
            "ZVISIT.ZORDERINPERIOD AS ZVISIT_ZORDERINPERIOD",
            "ZVISIT.zperiodType AS ZVISIT_ZPERIODTYPE"
         },
         "ztrip.zismain=1 AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 "
            + " AND ZVISIT.ZDAYNUMBER="
            + dayNumber
            + " AND ZVISIT.zperiodType="
            + periodType
            + " AND ZVISIT.ZORDERINPERIOD >"
            + afterOrder,
         new String[0],
         "ZVISIT_ZORDERINPERIOD"
      );
   }

   /**
    * Returns the guide visits of the main trip for one day and period with the POI alias columns,
    * excluding free_text and activity subjects and inactive or hidden POIs, sorted by order in
    * period.
    */
   public static Cursor queryGuideVisits(int dayNumber, int periodType, TripDatabase db) {
      String language = UserPrefs.getLanguageCode(db.appContext);
      // The fragment completes "ZVISIT.ZDAYNUMBER=" in the join: day 2 and period 5 give
      // "ZVISIT.ZDAYNUMBER=2 AND ZVISIT.zperiodType=5".
      String dayAndPeriod = dayNumber + " AND ZVISIT.zperiodType=" + periodType;
      String visitJoins = " left JOIN ZTI_VISIT_RELATION ON ZTI_VISIT_RELATION.ZVOYAGEID=ZVOYAGE.ZIDMTRIP AND ZTI_VISIT_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID left JOIN ZVISIT ON ZVISIT.Z_PK=ZTI_VISIT_RELATION.ZVISITPK  and ZTRIP.Z_PK = ZVISIT.ZTRIP  AND ZVISIT.ZDAYNUMBER="
         + dayAndPeriod
         + " LEFT JOIN ZPERIODTYPE ON ZPERIODTYPE.zidmtrip=zvisit.ZPERIODTYPE  LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.ZPERIODTYPE=ZPERIODTYPE.zidmtrip  LEFT JOIN ZPOI ON ZPOI.zidmtrip = ZVISIT.ZPOI AND  ZPOI.ZISACTIVE = 1 AND  zpoi.ZHIDDEN = 0 AND ZPOI.zidshare = ZVISIT.zpoiidshare  AND ZPOI.zidlocal = ZVISIT.zpoiidlocal  LEFT JOIN zcity city ON zpoi.zcity>0 AND city.zidmtrip = zpoi.zcity  left join zguide ON zguide.ZPERIODTYPECONF = ZPERIODTYPECONFITEM.ZPERIODTYPECONF AND (city.zguide>0 AND city.zguide=zguide.zidmtrip OR ( (city.zguide is null OR city.zguide<1) AND zguide.zguidetype ='app'))  LEFT JOIN zsubject ON ZPOI.zsubject>0 AND ZPOI.zsubject = zsubject.zidmtrip  LEFT JOIN ZCATEGORY ON ZPOI.Z_PK>0 AND ZPOI.ZCATEGORY = ZCATEGORY.ZIDMTRIP ";
      return db.buildSelect(
         "ztrip",
         " left join ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.zismain=1  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
            + visitJoins
            + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language)
            + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language)
            + BaseDao.poiTranslationJoin("ZPOI.ZIDMTRIP", language)
            + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip  LEFT JOIN ZSUBJECTCONFITEM ON ZSUBJECT.zidmtrip = ZSUBJECTCONFITEM.ZSUBJECT  AND ZSUBJECTCONFITEM.ZSUBJECTCONF = ZGUIDE.ZSUBJECTCONF",
         PoiQueries.POI_ALIAS_COLUMNS,
         "ztrip.zismain=1 AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0  AND zsubject.ztype != 'free_text' AND zsubject.ztype != 'activity' ORDER BY ZVISIT.ZORDERINPERIOD ",
         new String[0],
         null
      );
   }

   /**
    * Adds a visit addressed by server POI id or user POI id rather than by local key; nothing
    * happens unless one of them and the period type are at least 1, and any failure leaves the
    * visit out without reporting it.
    */
   public static void insertVisit(int poiId, int userPoiId, String localPoiId, int dayNumber, int periodType, int order, int tripId, TripDatabase db) {
      Context context = db.appContext;
      if ((poiId >= 1 || userPoiId >= 1) && periodType >= 1) {
         try {
            SyncRecord record = new SyncRecord();
            record.dayNumber = dayNumber;
            record.periodType = periodType;
            record.orderInPeriod = order;
            // poiPk -1 marks that the visit is addressed by the ids below instead of a local POI
            // key.
            record.poiPk = -1;
            record.poiId = poiId;
            record.userPoiId = userPoiId;
            record.localPoiId = localPoiId;
            record.tripId = tripId;
            record.createdAt = TimeUtils.nowMillis();
            record.updatedAt = TimeUtils.nowMillis();
            record.creatorId = UserPreferences.getShareId(context);
            GuideDataStore.getInstance(context).saveItemSafely(record, true);
            // Marks the POI as used in the trip and refreshes the trip's update time, only after
            // the record was handed to the data store.
            Poi.updateUsedInTripForPoi(poiId, tripId, db);
            Trip.touchUpdatedAt(tripId, db);
         } catch (Throwable e) {
            // the visit is simply not added
         }
      }
   }

   /**
    * Stores the visits of an imported voyage: user POIs first, then every visit through
    * saveVisitRelation, then the tags of each visit through saveVisitTag. It returns true only
    * when both passes finish while runningState is still running, and false when stopped or on an
    * error.
    */
   public static boolean importTripVisits(
      int tripId,
      int destinationId,
      boolean skipAccommodations,
      int voyageId,
      TripRole role,
      JSONObject voyage,
      JSONArray pois,
      JSONArray visits,
      int dayOffset,
      int firstDay,
      int lastDay,
      RunningState runningState,
      BaseDao dao,
      Batch batch
   ) {
      int voyageType = ColorUtils.voyageTypeOf(voyage.optString("voyage_type"));
      ContentValues values = new ContentValues();
      // these voyage types only import the days between firstDay and lastDay
      boolean limitedToRange = 4 == voyageType || 5 == voyageType || 3 == voyageType;
      values.clear();
      JSONObject mainTrip = voyage.optJSONObject("main_trip");
      JSONArray tripVisits;
      // For these voyage types the visits come from main_trip.destinations.visits; otherwise the
      // visits argument is used.
      if (limitedToRange && mainTrip != null) {
         tripVisits = mainTrip.optJSONObject("destinations").optJSONArray("visits");
         mainTrip.optLong("timestamp");
      } else {
         tripVisits = visits;
      }

      // User POIs are imported in their own transaction; if the run was stopped meanwhile, the
      // transaction ends without being marked successful, which on Android rolls it back.
      dao.beginTransaction2();
      Context context = dao.appContext;
      if (pois != null) {
         pois.length();
      }

      com.bumptech.glide.e_2.importUserPois(pois, runningState, dao);
      if (!runningState.isRunning()) {
         dao.endTransaction();
      } else {
         dao.setTransactionSuccessful();
         dao.endTransaction();
         if (tripVisits != null) {
            boolean tagTransaction = false;
            try {
               int size = tripVisits.length();

               // The loop checks runningState before each visit so a stop ends the import between
               // visits.
               for (int i = 0; i < size && runningState.isRunning(); i++) {
                  JSONObject visit = tripVisits.optJSONObject(i);
                  if (!skipAccommodations || visit.optInt("period_type_id") != TimePeriod.ACCOMMODATION.id) {
                     // dayOffset shifts the JSON day: day_number 2 with offset 3 becomes day 5,
                     // which is kept for a range 4 to 6 and skipped for 6 to 8.
                     int dayNumber = visit.optInt("day_number") + dayOffset;
                     if (!limitedToRange || dayNumber >= firstDay && dayNumber <= lastDay) {
                        JSONObject reminder = visit.optJSONObject("reminder");
                        int visitId = visit.optInt("id");
                        JSONArray otherUserInfos = visit.optJSONArray("other_user_infos");
                        JSONObject userInfos = new JSONObject();
                        // Other travellers' infos are stored only when present; otherwise the
                        // encrypted data is an empty JSON object.
                        if (!AppUtils.isJsonArrayEmpty(otherUserInfos)) {
                           userInfos.put("active_for_every_traveler", visit.optBoolean("active_for_every_traveler")).put("other_user_infos", otherUserInfos);
                        }

                        saveVisitRelation(
                           visitId,
                           AppUtils.optIntOr(-1, "poi_id", visit),
                           AppUtils.optIntOr(-1, "user_poi_id", visit),
                           dayNumber,
                           visit.optInt("period_type_id"),
                           visit.optInt("order_in_period"),
                           tripId,
                           visit.optString("reservation_code"),
                           visit.optString("type_of_room"),
                           visit.optString("comments"),
                           AppUtils.nonNullOr(visit.optString("start_t"), ""),
                           visit.optInt("visit_duration"),
                           visit.optBoolean("is_optional"),
                           visit.optString("booking_url"),
                           reminder != null && reminder.length() > 0 ? reminder.toString() : "",
                           visit.optInt("creator_id"),
                           visit.optString("creator_type"),
                           TimeUtils.nowMillis(),
                           com.bumptech.glide.d_2.encryptString(context, userInfos.toString()),
                           voyageId,
                           role,
                           visit.optJSONArray("documents"),
                           dao
                        );
                     }
                  }
               }

               // A stop after the first pass returns before the pending writes are flushed and
               // before the trip timestamp is updated.
               if (!runningState.isRunning()) {
                  return false;
               }

               // The tag pass finds each visit's key with a SELECT on zvisit, so pending writes
               // are flushed before it starts.
               GuideDataStore.getInstance(context).flushPending();
               // The trip whose share id equals destinationId gets a fresh ZUPDATEDAT.
               if (destinationId >= 0) {
                  ContentValues updated = new ContentValues();
                  updated.put("ZUPDATEDAT", TimeUtils.nowMillis());
                  dao.update2("ZTRIP", "ztrip.ZIDSHARE=" + destinationId, updated, null);
               }

               // All tag inserts share one transaction, and the flag tells the catch block that it
               // must still be ended.
               dao.beginTransaction2();
               tagTransaction = true;

               // second pass: link the tags to the visits stored above
               for (int i = 0; i < size && runningState.isRunning(); i++) {
                  JSONObject visit = tripVisits.optJSONObject(i);
                  // Visits outside the day range are skipped by the same rule as the first pass.
                  int dayNumber = visit.optInt("day_number") + dayOffset;
                  if (!limitedToRange || dayNumber >= firstDay && dayNumber <= lastDay) {
                     JSONArray tags = visit.optJSONArray("tags");
                     int poiId = AppUtils.optIntOr(-1, "poi_id", visit);
                     int userPoiId = AppUtils.optIntOr(-1, "user_poi_id", visit);
                     int periodType = visit.optInt("period_type_id");
                     int order = visit.optInt("order_in_period");
                     if (!AppUtils.isJsonArrayEmpty(tags)) {
                        try {
                           for (int j = 0; j < tags.length() && runningState.isRunning(); j++) {
                              int tagId = tags.optJSONObject(j).optInt("id");
                              // Tag ids below 1 are ignored.
                              if (tagId >= 1) {
                                 saveVisitTag(destinationId, poiId, userPoiId, dayNumber, periodType, order, tripId, tagId, dao);
                              }
                           }
                        } catch (Throwable e) {
                           // a broken tag only skips the remaining tags of this visit
                        }
                     }
                  }
               }

               // A stop during the tag pass ends the transaction without marking it successful, so
               // the tag rows of this pass are rolled back.
               if (!runningState.isRunning()) {
                  tagTransaction = false;
                  dao.endTransaction();
                  return false;
               }

               dao.setTransactionSuccessful();
               tagTransaction = false;
               dao.endTransaction();
               // Tag rows whose visit could not be found keep zmodelid -1 from the COALESCE in
               // saveVisitTag and share -1, so this removes every such orphan of the destination.
               dao.deleteRowsMatching(
                  "ZMODELTRAVELTAG",
                  "ZMODELTRAVELTAG.ZMODELID=-1 and ZMODELTRAVELTAG.ZMODELIDSHARE=-1 and ZMODELTRAVELTAG.ZDESTINATIONID="
                     + destinationId
                     + " and ZMODELTRAVELTAG.zmodeltype='visit'"
               );
               return runningState.isRunning();
            } catch (Exception e) {
               // An open tag transaction is ended without success, the error is logged with the
               // connectivity state and destination id, and the method returns false.
               if (tagTransaction) {
                  dao.endTransaction();
               }

               AppUtils.logException(e, ConnectivityHelper.isInternetAvailable(context), "" + destinationId);
            }
         }
      }

      return false;
   }

   /**
    * Inserts or replaces a tag link for the visit found by day, period, order and trip plus
    * ZPOI=poiId when poiId is above 0, otherwise ZPOIIDSHARE=userPoiId; when no visit matches, the
    * link gets zmodelid -1, which importTripVisits deletes afterwards.
    */
   public static void saveVisitTag(int destinationId, int poiId, int userPoiId, int dayNumber, int periodType, int order, int tripId, int tagId, BaseDao dao) {
      String visitCondition = "zdaynumber=" + dayNumber + " AND zperiodType=" + periodType + " AND zorderinperiod=" + order + " AND ztrip=" + tripId;
      String visitPk = "COALESCE( (SELECT z_pk FROM zvisit WHERE "
         + (poiId > 0 ? visitCondition + " AND ZPOI =" + poiId : visitCondition + " AND ZPOIIDSHARE =" + userPoiId)
         + " limit 1), -1)";
      // The visit key is written as a subquery inside VALUES, while destination id, share id -1,
      // tag id and model type 'visit' are bound as arguments.
      dao.execSqlWithArgs(
         "insert or replace into ZMODELTRAVELTAG ( ZDESTINATIONID,zmodelid,ZMODELIDSHARE,ZTAG,zmodeltype)  VALUES (?," + visitPk + ",?,?,?) ",
         new String[]{
            com.google.android.gms.internal.firebase_auth_api.a_2.k(destinationId, ""),
            "-1",
            com.google.android.gms.internal.firebase_auth_api.a_2.k(tagId, ""),
            "visit"
         }
      );
   }

   /**
    * Adds a locally created visit for a POI key; it returns true once the record is inserted and
    * the follow-up calls ran, and false for a POI key or period type below 1 or on any error.
    */
   public static boolean addVisit(int poiPk, int dayNumber, int periodType, int order, int tripId, boolean track, BaseDao dao) {
      if (poiPk >= 1 && periodType >= 1) {
         try {
            SyncRecord record = new SyncRecord();
            record.dayNumber = dayNumber;
            record.periodType = periodType;
            record.orderInPeriod = order;
            record.poiPk = poiPk;
            // Server and user POI ids are -1 and the local id is null because this visit is
            // addressed by poiPk.
            record.poiId = -1;
            record.userPoiId = -1;
            record.localPoiId = null;
            record.tripId = tripId;
            record.createdAt = TimeUtils.nowMillis();
            record.updatedAt = TimeUtils.nowMillis();
            Context context = dao.appContext;
            record.creatorId = UserPreferences.getShareId(context);
            record.isLocal = true;
            long visitPk = GuideDataStore.getInstance(context).insertItem(record);
            Poi.updateUsedInTrip(poiPk, dao, false);
            Trip.touchUpdatedAt(tripId, dao);
            // With track set, an analytics create event is sent with the POI's server id and name
            // when the POI can be loaded.
            if (track) {
               Poi poi = Poi.findDetails(poiPk, dao);
               if (poi != null) {
                  BundleBuilder bundle = new BundleBuilder(0);
                  bundle.putInt(poi.tripId, "item_id");
                  bundle.putString("item_name", poi.name);
                  bundle.putString("type", "visit");
                  bundle.putString("item_category", "itinerary");
                  Analytics.logCreateItem(context, bundle.bundle);
               }
            }

            // The new visit's key is handed on after the insert, narrowed from long to int.
            CursorQuery.onVisitAdded((int) visitPk, dao);
            return true;
         } catch (Throwable e) {
            return false;
         }
      }

      return false;
   }

   /**
    * Adds the visit after the last one of its period: existing orders 1, 2 and 4 give order 5, and
    * an empty period gives order 1.
    */
   public static boolean appendVisit(int poiPk, int dayNumber, int periodType, int tripId, boolean track, BaseDao dao) {
      if (poiPk >= 1 && periodType >= 1) {
         return addVisit(poiPk, dayNumber, periodType, getLastOrderInPeriod(dayNumber, periodType, tripId, dao) + 1, tripId, track, dao);
      }

      return false;
   }

   /**
    * Adds a POI to a day and period at the order slot that adds the least detour next to the
    * neighbouring visits, shifts the later visits one place down and then calls addVisit; it
    * returns addVisit's result.
    */
   public static boolean insertNearestVisit(int poiPk, int dayNumber, int periodType, int tripId, TripDatabase db) {
      ArrayList list = new ArrayList();

      // position of the requested period in the selected guide's period list
      int position = -1;
      try (Cursor cursor = db.rawQuery2(
            "SELECT  ZPERIODTYPECONFITEM.zposition  FROM zperiodtype LEFT JOIN ZPERIODTYPECONFITEM ON ZPERIODTYPECONFITEM.zperiodtype=zperiodtype.zidmtrip LEFT JOIN zguide ON zguide.ZPERIODTYPECONF= ZPERIODTYPECONFITEM.ZPERIODTYPECONF WHERE  zguide.ZPERIODTYPECONF=ZPERIODTYPECONFITEM.ZPERIODTYPECONF AND zguide.zisselected=1 AND zperiodtype.zidmtrip= "
               + periodType,
            null
         )) {
         if (cursor != null && cursor.moveToFirst()) {
            position = cursor.getInt(0);
         }
      } catch (Throwable e) {
         position = -1;
      }

      // Without a location for the POI the neighbour list stays empty and the visit gets order 1.
      SKCoordinate coordinate = Poi.findPoiLocation(poiPk, db);
      if (coordinate != null) {
         String language = UserPrefs.getLanguageCode(db.appContext);
         StringBuilder builder = new StringBuilder();
         int length = PoiQueries.PICTURE_POI_COLUMNS.length;

         for (int i = 0; i < length; i++) {
            builder.append(PoiQueries.PICTURE_POI_COLUMNS[i]);
            if (i < length - 1) {
               builder.append(",");
            }
         }

         StringBuilder columnsBuilder = builder.append(",ZPERIODTYPECONFITEM.zposition AS zperiodtype_zposition");
         String joins = " LEFT JOIN zguide ON zguide.zisselected=1  LEFT JOIN ZPERIODTYPECONFITEM ON zguide.ZPERIODTYPECONF= ZPERIODTYPECONFITEM.ZPERIODTYPECONF  LEFT JOIN zvisit ON ztrip.z_pk=zvisit.ztrip AND zvisit.zperiodtype=ZPERIODTYPECONFITEM.zperiodtype "
            + BaseDao.guideCityJoin()
            + " LEFT JOIN ZPOI ON ZPOI.zidmtrip=ZVISIT.ZPOI AND ZPOI.zidshare=ZVISIT.zpoiidshare AND ZPOI.zidlocal=ZVISIT.zpoiidlocal left join zsubject on ZPOI.zsubject=zsubject.zidmtrip  left join ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZPOI.ZCATEGORY "
            + BaseDao.categoryTranslationJoin("ZPOI.ZCATEGORY", language)
            + BaseDao.cityAreaTranslationJoin("ZPOI.ZCITYAREA", language)
            + BaseDao.poiTranslationJoin("zpoi.zidmtrip", language)
            + " left join zpicture ON ZPOI.zpicture>0 AND ZPOI.zpicture = zpicture.zidmtrip ";
         String where = " ztrip.zismain=1  AND zguide.zisselected=1  AND ZVISIT.ZDAYNUMBER="
            + dayNumber
            + " AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0 AND ZPERIODTYPECONFITEM.zposition ";
         // The same columns, joins and WHERE are used three times, differing only in the period
         // position comparison and the limit.
         String columns = columnsBuilder.toString();
         // last visit of the period before, all visits of this period and first visit of the period after
         StringBuilder query = com.google.android.gms.internal.firebase_auth_api.a_2.u(" SELECT * FROM ( SELECT ", columns, " FROM ztrip ", joins, " WHERE ");
         query.append(where);
         query.append("<");
         query.append(position);
         query.append(" order by zvisit.zorderinperiod desc LIMIT 1 ) UNION SELECT * FROM ( SELECT ");
         query.append(columns).append(" FROM ztrip ").append(joins).append(" WHERE ");
         query.append(where);
         query.append("=");
         query.append(position);
         query.append(" ) UNION SELECT * FROM ( SELECT ");
         query.append(columns).append(" FROM ztrip ").append(joins).append(" WHERE ");
         query.append(where).append(">").append(position);
         query.append(" order by zvisit.zorderinperiod asc LIMIT 1 ) order by zperiodtype_zposition , ZVISIT_ZORDERINPERIOD");

         try (Cursor cursor = db.rawQuery2(query.toString(), null)) {
            while (cursor != null && cursor.moveToNext()) {
               int id = com.bumptech.glide.d_2.getInt("_id", cursor);
               String name = com.bumptech.glide.d_2.getString("ZA_ZNAME", cursor);
               Poi poi = new Poi(id);
               poi.tripId = com.bumptech.glide.d_2.getInt("ZA_ZIDMTRIP", cursor);
               poi.name = name;
               // Poi fields are reused here: categoryId holds the visit's period type, cityId its
               // order in the period and selectedIndex the day.
               poi.categoryId = com.bumptech.glide.d_2.getInt("ZVISIT_ZPERIODTYPE", cursor);
               poi.cityId = com.bumptech.glide.d_2.getInt("ZVISIT_ZORDERINPERIOD", cursor);
               poi.latitude = com.bumptech.glide.d_2.getDouble("ZA_ZLATITUDE", cursor);
               double longitude = poi.longitude = com.bumptech.glide.d_2.getDouble("ZA_ZLONGITUDE", cursor);
               poi.selectedIndex = dayNumber;
               // The POI being added is left out, and each neighbour keeps its distance to the new
               // POI from GeoUtils.distanceMeters.
               if (id != poiPk) {
                  poi.distanceKm = GeoUtils.distanceMeters(coordinate.mapLatitude, coordinate.mapLongitude, poi.latitude, longitude);
                  list.add(poi);
               }
            }
         }
      }

      // pick the slot where inserting the new visit adds the least detour
      Iterator iterator = list.iterator();
      // best is the smallest added distance found so far, and bestOrder the order the new visit
      // would take for it.
      double best = Double.MAX_VALUE;
      Poi current = null;
      int index = 0;
      int bestOrder = 0;

      // The loop walks consecutive pairs (current, next) in period and order sequence; the first
      // element, when it is in the target period, is also tried alone for order 0.
      while (iterator.hasNext()) {
         Poi next;
         if (index == 0) {
            Poi first = (Poi) iterator.next();
            if (iterator.hasNext()) {
               current = (Poi) iterator.next();
            }

            next = current;
            current = first;
         } else if (iterator.hasNext() && current != null) {
            next = (Poi) iterator.next();
         } else {
            if (iterator.hasNext()) {
               current = (Poi) iterator.next();
            } else {
               current = null;
            }

            next = null;
         }

         // With all visits in the target period, B at order 1 and 200 m away and C at order 2 and
         // 300 m away, this sets best to 200 and bestOrder to 0.
         if (current != null && current.categoryId == periodType && index == 0) {
            double min = Math.min(best, current.distanceKm);
            if (min != best) {
               bestOrder = 0;
            }

            best = min;
         }

         // A lone last element from another period stops the search; one from the target period
         // only lowers best.
         if (current != null && next == null) {
            if (current.categoryId != periodType) {
               break;
            }

            best = Math.min(best, current.distanceKm);
         } else if (current != null) {
            // The detour for inserting between current and next is d(current) + d(next) −
            // d(current, next); for B and C 400 m apart that is 200 + 300 − 400 = 100, below 200,
            // so bestOrder becomes B's order + 1 = 2.
            double gap = GeoUtils.distanceMeters(current.latitude, current.longitude, next.latitude, next.longitude);
            double min = Math.min(best, current.distanceKm + next.distanceKm - gap);
            int order = current.cityId + 1;
            if (min != best) {
               bestOrder = order;
            }

            best = min;
         }

         index++;
         current = next;
      }

      // Order 0 means before the first visit and is raised to 1.
      int order = Math.max(1, bestOrder);

      // shift the following visits one place down
      try (Cursor cursor = queryVisitsAfterOrder(poiPk, dayNumber, periodType, order - 1, db)) {
         // updateVisitDay only touches visits of the current user or of no creator.
         int creatorId = UserPreferences.getShareId(db.appContext);
         while (cursor != null && cursor.moveToNext()) {
            updateVisitDay(
               com.bumptech.glide.d_2.getInt("ZA_ZIDMTRIP", cursor),
               com.bumptech.glide.d_2.getInt("ZA_ZIDSHARE", cursor),
               com.bumptech.glide.d_2.getString("ZA_ZIDLOCAL", cursor),
               com.bumptech.glide.d_2.getInt("ZVISIT_ZORDERINPERIOD", cursor) + 1,
               dayNumber,
               com.bumptech.glide.d_2.getInt("ZVISIT_ZPERIODTYPE", cursor),
               tripId,
               creatorId,
               db
            );
         }
      } catch (Exception e) {
         // the visit is still added
      }

      boolean added = addVisit(poiPk, dayNumber, periodType, order, tripId, true, db);
      // The cached main trip is cleared so later reads reload it with the new visit.
      Trip.cachedMain = null;
      if (added) {
         UsageTracker.trackUserAction(db.appContext, "Add visit to trip");
      }

      return added;
   }

   /**
    * Stores one imported visit: its user comments, a SyncRecord carrying the server id and booking
    * fields plus document links, and a ZTI_VISIT_RELATION row linking the new visit key to the
    * voyage and role.
    */
   public static void saveVisitRelation(
      int visitId,
      int poiId,
      int userPoiId,
      int dayNumber,
      int periodType,
      int order,
      int tripId,
      String reservationCode,
      String typeOfRoom,
      String comments,
      String startTime,
      int visitDuration,
      boolean optional,
      String bookingUrl,
      String reminder,
      int creatorId,
      String creatorType,
      long timestamp,
      String data,
      int voyageId,
      TripRole role,
      JSONArray documents,
      BaseDao dao
   ) {
      // A visit with neither a POI id nor a user POI id above 0 is skipped before anything is
      // written.
      if (poiId <= 0 && userPoiId <= 0) {
         return;
      }

      // The comments are saved as user info before the visit record is built, so they are written
      // even if the insert below fails.
      app.util.TimeUtils.saveUserInfo(visitId, voyageId, TravelItemType.VISIT, role, comments, dao);

      try {
         SyncRecord record = new SyncRecord();
         record.id = visitId;
         record.dayNumber = dayNumber;
         record.periodType = periodType;
         record.orderInPeriod = order;
         record.poiId = poiId;
         record.userPoiId = userPoiId;
         record.tripId = tripId;
         record.createdAt = timestamp;
         record.updatedAt = timestamp;
         record.reservationCode = reservationCode;
         record.typeOfRoom = typeOfRoom;
         record.startTime = startTime;
         record.visitDuration = visitDuration;
         record.optional = optional;
         record.bookingUrl = bookingUrl;
         record.reminder = reminder;
         record.creatorId = creatorId;
         record.creatorType = creatorType;
         record.data = data;
         // Each document id becomes a link of model type 14 carrying the voyage, POI ids and role,
         // the same type queryVisitDetails reads back.
         if (!AppUtils.isJsonArrayEmpty(documents)) {
            ItemLink[] links = new ItemLink[documents.length()];

            for (int i = 0; i < documents.length(); i++) {
               ItemLink link = new ItemLink();
               link.travelId = voyageId;
               link.documentId = documents.optInt(i);
               link.poiId = poiId;
               link.poiShareId = userPoiId;
               link.modelType = 14;
               link.tripRoleId = role.getId();
               links[i] = link;
            }

            record.documentLinks = links;
         }

         // The key returned by insertItem is what ties the relation row to the visit.
         int visitPk = (int) GuideDataStore.getInstance(dao.appContext).insertItem(record);
         int roleId = role.getId();
         ContentValues values = new ContentValues();
         values.put("ZVISITPK", visitPk);
         values.put("ZVOYAGEID", voyageId);
         values.put("ZTRIPROLEID", roleId);
         dao.insert2("ZTI_VISIT_RELATION", values);
      } catch (Throwable e) {
         // the visit is skipped
      }
   }

   /**
    * True for 'general', 'activity', 'tour' and 'accommodation' in any letter case; null or any
    * other type gives false.
    */
   public static boolean isPlannableType(String type) {
      return "general".equalsIgnoreCase(type) || "activity".equalsIgnoreCase(type) || "tour".equalsIgnoreCase(type)
         || "accommodation".equalsIgnoreCase(type);
   }

   /**
    * Deletes every visit of the trip on that day whose period type is flagged as accommodation,
    * whatever its creator, and refreshes the trip's update time only when the provider reports a
    * deletion.
    */
   public static boolean deleteAccommodationVisits(int dayNumber, int tripId, BaseDao dao) {
      String where = "ztrip=" + tripId + " AND zdaynumber=" + dayNumber
         + " AND zperiodType IN (SELECT zidmtrip FROM ZPERIODTYPE WHERE ZISACCOMMODATION=1) ";
      boolean result = dao.provider.delete("zvisit", where, null);
      if (result) {
         Trip.touchUpdatedAt(tripId, dao);
      }

      return result;
   }

   /**
    * Deletes the current user's or creatorless visits of the POI on that day and period, then runs
    * each side effect its flag asks for, whether or not a row was deleted.
    */
   public static boolean deleteVisit(int poiPk, int dayNumber, int periodType, boolean updatePoi, boolean userAction, int tripId, boolean touchTrip, boolean track, BaseDao dao) {
      StringBuilder where = new StringBuilder(" zperiodType=").append(periodType).append(" AND zdaynumber=").append(dayNumber)
         .append(" AND ztrip=").append(tripId).append(" AND ");
      Context context = dao.appContext;
      // The POI is matched by poiFilter on all three of its ids, so visits of another POI sharing
      // one id are not removed.
      boolean deleted = dao.deleteRowsMatching(
         "zvisit", where.append(creatorFilter(UserPreferences.getShareId(context))).append(" AND ").append(poiFilter(poiPk)).toString()
      );
      if (updatePoi) {
         Poi.updateUsedInTrip(poiPk, dao, userAction);
      }

      if (touchTrip) {
         Trip.touchUpdatedAt(tripId, dao);
      }

      if (track) {
         // The analytics event is filled from the POI row, which the delete leaves in place; a
         // missing POI sends an empty category and name and item id -1.
         Poi poi = Poi.loadPoi(poiPk, dao);
         String category = poi == null ? "" : CategoryQueries.getCategoryName(poi.categoryId2, dao);
         BundleBuilder bundle = new BundleBuilder(0);
         bundle.putString("type", "visit");
         bundle.putString("item_category", category);
         bundle.putInt(poi != null ? poi.tripId : -1, "item_id");
         bundle.putString("item_name", poi != null ? poi.name : "");
         Analytics.logEvent2(context, "delete_item", bundle.bundle);
      }

      if (userAction) {
         UsageTracker.trackUserAction(context, "Removed visit from trip");
      }

      return deleted;
   }

   /**
    * Builds the ZVISIT_ZTAGS column: tag names in the given language, falling back to the base
    * name, joined with '---###---', for tags linked to zvisit.z_pk whose destination is
    * ZVOYAGE.ZMAINTRIP, so the outer query must join both tables.
    */
   public static String visitTagsColumn(String language) {
      return "   (SELECT group_concat( "
         + PoiQueries.coalesceName("tagtranslation.zname", "ztagtravel.zname")
         + ",'---###---')    FROM ZMODELTRAVELTAG    LEFT JOIN ztagtravel ON ztagtravel.zidshare= ZMODELTRAVELTAG.ztag    left join ZTRANSLATION TAGTRANSLATION on TAGTRANSLATION.ZMODELTYPE='tag_travel'     and TAGTRANSLATION.zlanguage= '"
         + language
         + "'   and ztagtravel.zidshare = TAGTRANSLATION.ZMODELIDshare    WHERE ZMODELTRAVELTAG.zmodelid=zvisit.z_pk      AND ZMODELTRAVELTAG.zmodeltype='visit'  and ZMODELTRAVELTAG.ZDESTINATIONID=ZVOYAGE.ZMAINTRIP  ) AS ZVISIT_ZTAGS";
   }

   /**
    * Matches visits created by creatorId or carrying creator -1: 42 gives "( ZVISIT.ZCREATORID
    * ==-1 or ZVISIT.ZCREATORID=42)".
    */
   public static String creatorFilter(int creatorId) {
      return " (  ZVISIT.ZCREATORID ==-1 or ZVISIT.ZCREATORID=" + creatorId + ")";
   }

   /**
    * Matches visits on all three POI ids read from the zpoi row with that key; if no such row
    * exists, the ids default to 0, 0 and '' and only visits with those values match.
    */
   public static String poiFilter(int poiPk) {
      return " ZVISIT.zpoi = ifnull((select zidmtrip FROM zpoi WHERE z_pk="
         + poiPk
         + " ),0)  AND ZVISIT.zpoiidshare = ifnull((select zidshare FROM zpoi WHERE z_pk="
         + poiPk
         + " ),0)  AND ZVISIT.zpoiidlocal = ifnull((select zidlocal FROM zpoi WHERE z_pk="
         + poiPk
         + " ),'') ";
   }

   /**
    * Rewrites order, period, day and update time of the matching visits, addressed by the first
    * usable id (poiId, else shareId, else localId) and limited to creatorId or creator -1; no
    * usable id writes nothing.
    */
   public static void updateVisitDay(int poiId, int shareId, String localId, int order, int dayNumber, int periodType, int tripId, int creatorId, BaseDao dao) {
      ContentValues values = new ContentValues();
      values.put("zorderinperiod", order);
      values.put("zperiodType", periodType);
      values.put("zdayNumber", dayNumber);
      values.put("ZUPDATEDAT", TimeUtils.nowMillis());
      if (poiId > 0) {
         // The WHERE matches the same day and period that are written, so in effect only the order
         // and update time change.
         String where = "ztrip=" + tripId + " AND ZPOI=" + poiId + " AND zdayNumber=" + dayNumber + " AND zperiodType=" + periodType + " AND "
            + creatorFilter(creatorId);
         // The trip's update time is refreshed only when at least one row changed.
         if (dao.update2("zvisit", where, values, null) > 0) {
            Trip.touchUpdatedAt(tripId, dao);
         }
      } else if (shareId > 0) {
         String where = "ztrip=" + tripId + " AND ZPOIIDSHARE=" + shareId + " AND zdayNumber=" + dayNumber + " AND zperiodType=" + periodType + " AND "
            + creatorFilter(creatorId);
         if (dao.update2("zvisit", where, values, null) > 0) {
            Trip.touchUpdatedAt(tripId, dao);
         }
      } else if (!AppUtils.isBlank(localId)) {
         String where = "ztrip=" + tripId + " AND ZPOIIDLOCAL=" + DatabaseUtils.sqlEscapeString(localId) + "  AND zdayNumber=" + dayNumber + " AND zperiodType=" + periodType + " AND "
            + creatorFilter(creatorId);
         if (dao.update2("zvisit", where, values, null) > 0) {
            Trip.touchUpdatedAt(tripId, dao);
         }
      }

      values.clear();
   }

   /**
    * Moves the POI's visit from periodType to newPeriodType at the given order within the same
    * trip and day, for any creator, without refreshing the trip's update time.
    */
   public static void moveVisit(int poiPk, int order, int dayNumber, int newPeriodType, int periodType, int tripId, TripDatabase db) {
      db.execSqlWithArgs(
         " update ZVISIT set  zorderinperiod = ?  ,zperiodType = ?  where  ztrip = " + tripId + " AND zdayNumber = " + dayNumber + " AND zperiodtype="
            + periodType + " AND " + poiFilter(poiPk),
         new String[]{
            com.google.android.gms.internal.firebase_auth_api.a_2.k(order, ""),
            com.google.android.gms.internal.firebase_auth_api.a_2.k(newPeriodType, "")
         }
      );
   }

   /**
    * Sets the order of the POI's visit in one trip, day and period, for any creator; order and
    * trip update time are left for the caller to keep consistent.
    */
   public static void updateVisitOrder(int poiPk, int order, int dayNumber, int periodType, int tripId, TripDatabase db) {
      db.execSqlWithArgs(
         " update ZVISIT set zorderinperiod = ?  where  ztrip = " + tripId + " AND zdayNumber = " + dayNumber + " AND zperiodtype=" + periodType
            + " AND " + poiFilter(poiPk),
         new String[]{com.google.android.gms.internal.firebase_auth_api.a_2.k(order, "")}
      );
   }
}
