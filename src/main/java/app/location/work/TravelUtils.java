package app.location.work;

import app.ui.GuideSkuParser;

import app.tasks.DataBuilder;
import app.tasks.SqlBuilder;
import androidx.work.OneTimeWorkRequest;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.i0_2;
import androidx.fragment.app.FragmentActivity;

import app.work.RequestHeaders;

import task.TripSqlTask;
import task.ItineraryLoadTask;

import com.globus.cosmos.guides.R;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.velbevik.receiver.GeofenceBroadcastReceiver;
import com.velbevik.receiver.ScheduleNotificationBroadcastReceiver;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.travel.EventVisitWorker;
import com.velbevik.workers.travel.FlightAlarmWorker;
import com.velbevik.workers.travel.ScheduledNotificationWorker;
import com.velbevik.workers.travel.UserReviewWorker;

import app.util2.DeviceInfo;
import app.util2.UserPreferences;
import app.util2.AppUtils;

import listeners.CallbackAdapter;

import java.io.Serializable;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.poi3.UserProfile;
import app.poi3.GuideQueries;

import app.cosmos.util.RecyclerSetup;

import app.guide.store.TripDatabase;
import app.guide.store.BaseDao;
import app.guide.store.PoiQueries;
import app.guide.store.GuideDataStore;

import app.locale.UserPrefs;
import app.itemmodel.ContactMenuDialog;
import app.guide.utils.GuideUtilsKt;
import com.velbevik.dao.model.container.travel.TripType;
import com.velbevik.dao.model.container.travel.TripRole;
import app.trip4.GuideLoadTask;
import app.poi2.PoiLoadTask;
import app.concurrent.AppExecutors;
import app.task.VoyageTask;
import app.util.GuideHelpers;
import app.helpers.AppHelper;
import app.dialogs3.AlertDialogFragment;
import app.camera.factory.LocationSettings;
import geofence2.GeofenceManager;
import app.db.projection.ProjectionColumns;

import app.api.ApiResponse;
import compat.ColorCompat;
import forecast.WeatherType;
import geo.GeoPoint;
import notification.NotificationRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import poi.InfoType;
import poi.MapMode;
import progress.ProgressState;
import reveal.RevealEvaluator;
import reveal.RevealInfo;
import reveal.RevealProperty;
import reveal.RevealView;
import sql.SqlFragments;
import themes.ThemeWrapper;
import time.TimeUtils;
import trip.VoyageColumns;
import weather.CurrentCondition;

/**
 * Static helpers, callable without an instance, sit alongside abstract instance methods that a
 * concrete subclass must implement.
 */
public abstract class TravelUtils {

    /**
     * Starts true and is set to false only by getCompatDrawable when the themed loading path
     * throws NoClassDefFoundError; after that every call goes straight to the platform loader for
     * the rest of the process. Being volatile, a write on one thread is seen by drawable loads on
     * other threads.
     */
    public static volatile boolean vectorSupported = true;

    /**
     * Targets ScheduleNotificationBroadcastReceiver with an action ending in
     * ".action.SCHEDUL.GEOFENCE", keyed by tripId through RequestHeaders.buildIntent.
     * cancelScheduledAlarms rebuilds it with the voyage id and cancelAllGeofences with -1, both
     * under request code 432908, so the action suffix and receiver class identify the alarm those
     * methods cancel.
     */
    public static Intent geofenceIntent(int tripId, Context context) {
        return RequestHeaders.buildIntent(tripId, com.google.android.gms.internal.firebase_auth_api.a_2.l(context, new StringBuilder(), ".action.SCHEDUL.GEOFENCE"), ScheduleNotificationBroadcastReceiver.class, context);
    }

    public static boolean insertSuggestionCorrection(int poiId, String value, int infoType, String typeStr, String extra, TripDatabase db) {
        // Ids below 1 return false without touching the database.
        if (poiId < 1) {
            return false;
        }
        // When infoType has a mapped column, value goes into that column and typeStr and extra are
        // dropped. When the mapping is blank, the raw type and extra go into ztype and zinfo and
        // value is not stored.
        String columnName = InfoType.getColumnName(infoType);
        ContentValues values = new ContentValues();
        values.put("ZPOIIDMTRIP", poiId);
        if (AppUtils.isBlank(columnName)) {
            values.put("ztype", typeStr);
            values.put("zinfo", extra);
        } else {
            values.put(columnName, value);
        }
        values.put("ZCREATEDAT", TimeUtils.nowMillis());
        // insert2 must return a positive row id for success; 0 or a negative result (such as -1)
        // reports false.
        return db.insert2("ZSUGGESTPOICORRECTION", values) > 0;
    }

    /**
     * Reads the start and end date columns of a schedule-notification row in one of two stored
     * forms and returns them as a two-element array, start first.
     */
    public static OffsetDateTime[] readScheduleDates(boolean useRawColumn, Cursor cursor) {
        OffsetDateTime startDate;
        OffsetDateTime endDate;
        // Raw form: both columns hold ISO date-time strings with an offset. A null column becomes
        // "", which makes OffsetDateTime.parse throw DateTimeParseException out of this method.
        if (useRawColumn) {
            String startStr = AppUtils.nonNullOr(com.bumptech.glide.d_2.getString("ZSCHEDULENOTIFICATION_ZSTART_DATE", cursor), "");
            DateTimeFormatter formatter = DateTimeFormatter.ISO_DATE_TIME;
            startDate = OffsetDateTime.parse(startStr, formatter);
            endDate = OffsetDateTime.parse(AppUtils.nonNullOr(com.bumptech.glide.d_2.getString("ZSCHEDULENOTIFICATION_ZENDDATE", cursor), ""), formatter);
        } else {
            // Numeric form: each column holds a whole number as text, for example "1700000000000"
            // gives m = 1700000000000. A blank or unparsable value leaves -1, and
            // AppHelper.toUtcDateTime decides what -1 becomes.
            String startStr = com.bumptech.glide.d_2.getString("ZSCHEDULENOTIFICATION_ZSTART_DATE", cursor);
            long m = -1;
            if (!AppUtils.isBlank(startStr)) {
                try {
                    m = Long.parseLong(startStr);
                } catch (Exception ignored) {}
            }
            startDate = AppHelper.toUtcDateTime(m);
            String endStr = com.bumptech.glide.d_2.getString("ZSCHEDULENOTIFICATION_ZENDDATE", cursor);
            long m2 = -1;
            if (!AppUtils.isBlank(endStr)) {
                try {
                    m2 = Long.parseLong(endStr);
                } catch (Exception ignored) {}
            }
            endDate = AppHelper.toUtcDateTime(m2);
        }
        return new OffsetDateTime[]{startDate, endDate};
    }

    /**
     * Every debug tag gets the same prefix, for example "Sync" becomes "TRuntime.Sync"; logDebug
     * applies it to both the loggable check and the log call, so the two always agree.
     */
    public static String runtimeTag(String shortTag) {
        return "TRuntime.".concat(shortTag);
    }

    // -500 marks a coordinate that is not available.
    public static GeoPoint getSegmentLocation(String locationType, JSONObject segment) {
        // Latitude is preset because the airport cases with no airport object, and the default
        // case, assign only longitude; they still return (-500, -500).
        double latitude = -500.0;
        double longitude;
        switch (locationType) {
            // Train stations prefer the coordinates of the transport_departure_airport object and
            // fall back to the flat departure_lat/departure_lng fields only when that object is
            // absent.
            case "departure_train_station": {
                JSONObject airport = segment.optJSONObject("transport_departure_airport");
                if (airport == null) {
                    latitude = segment.optDouble("departure_lat", -500.0);
                    longitude = segment.optDouble("departure_lng", -500.0);
                    break;
                }
                latitude = airport.optDouble("latitude", -500.0);
                longitude = airport.optDouble("longitude", -500.0);
                break;
            }
            // Airports have no flat-field fallback: a segment without the airport object yields
            // the unavailable point.
            case "departure_airport": {
                JSONObject airport = segment.optJSONObject("transport_departure_airport");
                if (airport != null) {
                    latitude = airport.optDouble("latitude", -500.0);
                    longitude = airport.optDouble("longitude", -500.0);
                    break;
                }
                longitude = -500.0;
                break;
            }
            case "arrival_airport": {
                JSONObject airport = segment.optJSONObject("transport_arrival_airport");
                if (airport != null) {
                    latitude = airport.optDouble("latitude", -500.0);
                    longitude = airport.optDouble("longitude", -500.0);
                    break;
                }
                longitude = -500.0;
                break;
            }
            // Car rentals read only the flat fields: drop-off uses the arrival pair and pick-up
            // uses the departure pair. An unknown locationType falls to the default case.
            case "car_rental_drop-off":
                latitude = segment.optDouble("arrival_lat", -500.0);
                longitude = segment.optDouble("arrival_lng", -500.0);
                break;
            case "car_rental_pick-up":
                latitude = segment.optDouble("departure_lat", -500.0);
                longitude = segment.optDouble("departure_lng", -500.0);
                break;
            // Mirrors the departure station case with the arrival airport object and the
            // arrival_lat/arrival_lng fallback.
            case "arrival_train_station": {
                JSONObject airport = segment.optJSONObject("transport_arrival_airport");
                if (airport == null) {
                    latitude = segment.optDouble("arrival_lat", -500.0);
                    longitude = segment.optDouble("arrival_lng", -500.0);
                    break;
                }
                latitude = airport.optDouble("latitude", -500.0);
                longitude = airport.optDouble("longitude", -500.0);
                break;
            }
            default:
                longitude = -500.0;
                break;
        }
        return new GeoPoint(latitude, longitude);
    }

    /**
     * Builds one large SELECT over the trip role relations of the main role (zismain=1). Each
     * relation row's ZTRIPITEMID is left-joined against every trip-item table, and ZTRIPTYPEID
     * says which joined table is meaningful for that row. All values are inlined into the SQL, so
     * no arguments are bound, and the caller owns and must close the returned cursor.
     */
    public static Cursor queryTripItems(TripDatabase database) {
        // columnGroups has exactly 20 slots and extraColumns exactly 10. Every slot is filled
        // below, and the group order sets the order of columns in the result, so adding a group
        // means growing these sizes together.
        String[][] columnGroups = new String[20][];
        String[] extraColumns = new String[10];
        extraColumns[0] = "  ZTI_MAINSCREENVISIT.ZPOIIDMTRIP as ZTIMAI_ZPOIIDMTRIP";
        extraColumns[1] = "  ZTI_MAINSCREENVISIT.ZPOIIDSHARE as ZTIMAI_ZPOIIDSHARE";
        extraColumns[2] = " ZTI_DESTINATION.ZDOWNLOADPROGRESS as ZDS_ZDOWNLOADPROGRESS";
        // Display name precedence: an accommodation with a catalogue POI (zpoi_id > 0) uses that
        // POI's translation, else the accommodation name. Failing that, one with a user POI uses
        // the user-POI translation, else its name. Otherwise the destination translation is used,
        // else the destination name. Each coalesce puts the translation first.
        extraColumns[3] = " ( case WHEN ZTI_ACCOMMODATION.zpoi_id >0 then  coalesce(ACCOMMODATIONPOITRANSLATION.zname,ZTI_ACCOMMODATION.zname)  else (  case when ZTI_ACCOMMODATION.zuser_poi>0 then coalesce(ACCOMMODATIONPOIUSERTRANSLATION.zname,ZTI_ACCOMMODATION.zname)  else  coalesce(DESTINATIONTRANSLATION.zname, ZTI_DESTINATION.zname)  end )  end )    as ZDS_ZNAME";
        extraColumns[4] = "ZTI_DESTINATION.ZLATITUDE as ZTIDES_ZLATITUDE";
        extraColumns[5] = "ZTI_DESTINATION.ZLONGITUDE as ZTIDES_ZLONGITUDE";
        String language = UserPrefs.getLanguage(database.appContext);
        StringBuilder builder = new StringBuilder(" select ");
        String[] accommodationColumns = new String[5];
        accommodationColumns[0] = "ZTI_ACCOMMODATION.ZID  as ZTIACC_ZID";
        accommodationColumns[1] = "ZTI_ACCOMMODATION.ZPOI_ID as ZTIACC_ZPOI_ID";
        accommodationColumns[2] = "ZTI_ACCOMMODATION.ZUSER_POI as ZTIACC_ZUSER_POI";
        TripType accommodation = TripType.ACCOMMODATION;
        // Only accommodation rows get an address: "houseno street" of each matched POI, trimmed,
        // with several addresses joined by '___###___'. Other rows get NULL because the CASE has
        // no ELSE.
        accommodationColumns[3] = "( case when   ZTI_RELATION.ZTRIPTYPEID=" + accommodation.getId()
                + " then  (  select  GROUP_CONCAT( TRIM( IFNULL(ZPOI.ZHOUSENO || ' ', '') || IFNULL(ZPOI.ZSTREET, '') ),'___###___' )  from ZACCOMMODATION  left join zpoi ON zpoi.zidshare=ZACCOMMODATION.zpoiidshare AND zpoi.zidmtrip=ZACCOMMODATION.zpoi AND zpoi.zidlocal=ZACCOMMODATION.zpoiidlocal  where  ZTI_ACCOMMODATION.zid  = ZACCOMMODATION.zidmtrip  and ifnull(ZPOI.Z_PK,-1)>0 ) end ) as ZTIACC_ZADDRESS";
        // Packs check-in time, check-out time, UTC offset, latitude, longitude and chain code into
        // one string with '---###---' between them. Readers split on that separator and rely on
        // this order of six fields; non-accommodation rows get NULL.
        accommodationColumns[4] = "( case when   ZTI_RELATION.ZTRIPTYPEID=" + accommodation.getId() + " then  (  select  "
                + com.bumptech.glide.d_2.spaceIfEmpty("ZACCOMMODATION.ZCHECKINTIME") + " ||'---###---'|| "
                + com.bumptech.glide.d_2.spaceIfEmpty("ZACCOMMODATION.ZCHECKOUTTIME") + " ||'---###---'|| "
                + com.bumptech.glide.d_2.spaceIfEmpty("ZACCOMMODATION.ZUTCOFFSET") + " ||'---###---'|| "
                + com.bumptech.glide.d_2.spaceIfEmpty("zpoi.zlatitude") + " ||'---###---'|| "
                + com.bumptech.glide.d_2.spaceIfEmpty("zpoi.zlongitude") + " ||'---###---'|| "
                + com.bumptech.glide.d_2.spaceIfEmpty("ZACCOMMODATION.ZCHAINCODE")
                + " from ZACCOMMODATION  left join zpoi ON zpoi.zidshare=ZACCOMMODATION.zpoiidshare AND zpoi.zidmtrip=ZACCOMMODATION.zpoi AND zpoi.zidlocal=ZACCOMMODATION.zpoiidlocal  where  ZTI_ACCOMMODATION.zid  = ZACCOMMODATION.zidmtrip  and ifnull(ZPOI.Z_PK,-1)>0 ) end ) as ZTIACC_ZCHECK_LOC_DATA";
        // Yields the primary key of the first visit with a real POI on the same trip and day
        // number as the destination, or NULL. A visit of period type 7 counts only if it has a
        // positive order in its period, a non-empty id text, or a POI description with non-empty
        // HTML.
        String hasVisitQuery = " ( SELECT VISIT.Z_pk  FROM ZVISIT VISIT LEFT JOIN zpoi ON zpoi.zidshare = VISIT.zpoiidshare and VISIT.zpoiidshare>0 and zpoi.zidmtrip = VISIT.ZPOI  and  zpoi.zidlocal = VISIT.ZPOIIDLOCAL  left join zsubject   on zsubject.zidmtrip=zpoi.zsubject  WHERE  ztrip.z_pk = VISIT.ztrip   AND VISIT.zdaynumber = ZTI_DESTINATION.ZDAYNUMBER AND ZPOI.Z_PK > 0   AND (  VISIT.zperiodtype != 7  OR (VISIT.zperiodtype = 7 AND ( VISIT.zorderinperiod > 0  OR ifnull("
                + SqlFragments.textValue("VISIT.ZID")
                + ",'')  != ''  OR ( select zdescription.rowid from zdescription   where  (  zdescription.zpoiidshare=VISIT.zpoiidshare  AND zdescription.ZPOI=VISIT.ZPOI  )  AND  zdescription.ZTEXTHTML   != ''  limit 1 )>0  )  ) )  LIMIT 1  ) ";
        extraColumns[6] = hasVisitQuery + " AS ZHASVISIT";
        extraColumns[7] = SqlFragments.firstVisitInfo(language) + " as ZFIRSTVISITINFO";
        TripType cruise = TripType.CRUISE;
        int cruiseTypeId = cruise.getId();
        // The max and min strings name the same two columns on purpose: the aggregates below take
        // the maximum and minimum of one set of coordinates.
        String maxLatColumn = "  ZTI_DESTINATION.".concat("zlatitude");
        String maxLonColumn = "  ZTI_DESTINATION.".concat("zlongitude");
        String minLatColumn = "  ZTI_DESTINATION.".concat("zlatitude");
        String minLonColumn = "  ZTI_DESTINATION.".concat("zlongitude");
        TripType destination = TripType.DESTINATION;
        // For cruise rows, builds "maxLat,maxLon|minLat,minLon" over the destinations whose
        // ZCRUISEID matches the cruise. Out-of-range coordinates are skipped, so stops at (10,20)
        // and (30,-5) give "30,20|10,-5". Other rows get ''.
        String cruiseGeoQuery = " ( CASE WHEN   ZTI_RELATION.ZTRIPTYPEID=" + cruiseTypeId + " THEN (  SELECT  max( " + maxLatColumn
                + "  ) || ',' || max(" + maxLonColumn + " ) || '|' || min(" + minLatColumn + " ) || ',' || min(" + minLonColumn
                + " )   from ZTI_RELATION  left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE   ZTI_RELATION.ZTRIPTYPEID="
                + destination.getId()
                + " AND ZTI_DESTINATION.ZCRUISEID=ZTI_CRUISE.ZID  AND    (  (  ZTI_DESTINATION.zlatitude between -90 and 90 ) AND ( ZTI_DESTINATION.zlongitude between -180 and 180 )  )  )  ELSE ''   END ) ";
        extraColumns[8] = cruiseGeoQuery + " as ZTICRU_ZTRIPGEOPOINT";
        // Scalar subquery for the start date of the cruise item on the same voyage and role. If
        // several cruises match, SQLite uses the first row it finds.
        String cruiseStartQuery = " (  SELECT  CRUISE_MAIN.zstartdate  FROM ZTI_RELATION  LEFT JOIN ZTI_CRUISE CRUISE_MAIN ON CRUISE_MAIN.ZID = ZTI_RELATION.ZTRIPITEMID  where  ZTI_RELATION.zvoyageid = zvoyage.zidmtrip  AND ZTI_RELATION.ZTRIPROLEID = ZTI_TRIPROLE_RELATION.ZTRIPROLEID  AND ZTI_RELATION.ZTRIPTYPEID =  "
                + cruise.getId() + " )";
        extraColumns[9] = cruiseStartQuery + " as ZDS_CRUISE_START_DATE";
        columnGroups[0] = VoyageColumns.ROLE_RELATION;
        columnGroups[1] = VoyageColumns.VOYAGE;
        columnGroups[2] = VoyageColumns.RELATION;
        columnGroups[3] = accommodationColumns;
        columnGroups[4] = ProjectionColumns.DESTINATION;
        columnGroups[5] = ProjectionColumns.TRANSPORT;
        columnGroups[6] = ProjectionColumns.SERVICE;
        columnGroups[7] = ProjectionColumns.CRUISE;
        columnGroups[8] = ProjectionColumns.MAIN_SCREEN_VISIT;
        columnGroups[9] = ProjectionColumns.ACTIVITY;
        columnGroups[10] = ProjectionColumns.TRIP;
        columnGroups[11] = ProjectionColumns.AIRLINE_COMPANY;
        columnGroups[12] = ProjectionColumns.DEPARTURE_AIRPORT;
        columnGroups[13] = ProjectionColumns.ARRIVAL_AIRPORT;
        columnGroups[14] = ProjectionColumns.DESTINATION_DETAILS;
        columnGroups[15] = ProjectionColumns.TRANSPORT_DETAILS;
        columnGroups[16] = ProjectionColumns.SERVICE_DETAILS;
        columnGroups[17] = ProjectionColumns.ACTIVITY_DETAILS;
        columnGroups[18] = ProjectionColumns.USER_INFO;
        columnGroups[19] = extraColumns;
        // Only the accommodation join also checks the trip type and the voyage. The other item
        // tables are matched on item id alone, and ztrip joins only when zidshare is not negative
        // and equals the voyage's main trip.
        StringBuilder queryBuilder = builder.append(PoiQueries.joinColumns(columnGroups))
                .append(" FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left join ZTI_RELATION ON  ZTI_RELATION.zvoyageid=zvoyage.zidmtrip  AND ZTI_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID  left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  left join ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID  left join ZTI_SERVICE ON ZTI_SERVICE.ZID = ZTI_RELATION.ZTRIPITEMID  left join ZTI_CRUISE ON ZTI_CRUISE.ZID = ZTI_RELATION.ZTRIPITEMID  left join ZTI_MAINSCREENVISIT ON ZTI_MAINSCREENVISIT.ZID = ZTI_RELATION.ZTRIPITEMID  left join ZTI_ACTIVITY ON ZTI_ACTIVITY.ZID= ZTI_RELATION.ZTRIPITEMID ")
                .append(" left join ZTI_ACCOMMODATION ON ZTI_TRIPROLE_RELATION.ZTRIPROLEID=ZTI_RELATION.ZTRIPROLEID  AND ZTI_RELATION.ZTRIPTYPEID="
                        + accommodation.getId()
                        + " AND ZTI_ACCOMMODATION.ZID = ZTI_RELATION.ZTRIPITEMID  AND ZTI_ACCOMMODATION.zvoyageid=zvoyage.zidmtrip ")
                .append(" LEFT JOIN ztrip ON ztrip.zidshare>-1 and ztrip.zidshare=zvoyage.ZMAINTRIP ");
        // All three translation joins use the same quoted user language. Each also checks the
        // relation's trip type, so a destination row never picks up a POI translation and vice
        // versa.
        String destinationLanguage = BaseDao.sqlQuote(language);
        int destinationTypeId = destination.getId();
        String poiLanguage = BaseDao.sqlQuote(language);
        int poiTypeId = accommodation.getId();
        String userPoiLanguage = BaseDao.sqlQuote(language);
        int userPoiTypeId = accommodation.getId();
        // Catalogue-POI translations are matched with ZIDMTRIP=-1 and keyed by zpoi_id; user-POI
        // translations are keyed by a positive zmodelidshare. Rows sort by destination day
        // descending, then start date descending, then relation key ascending as a stable
        // tiebreak.
        return database.rawQuery2(queryBuilder.append(new StringBuilder(SqlBuilder.concatToBuilder(" LEFT JOIN ZTRANSLATION DESTINATIONTRANSLATION ON DESTINATIONTRANSLATION.ZMODELTYPE='Destination'  AND DESTINATIONTRANSLATION.zlanguage=",
                        destinationLanguage, " AND ZTI_RELATION.ZTRIPTYPEID=", destinationTypeId,
                        " AND DESTINATIONTRANSLATION.zmodelid=ZTI_RELATION.ZTRIPITEMID  LEFT JOIN ZTRANSLATION ACCOMMODATIONPOITRANSLATION ON ACCOMMODATIONPOITRANSLATION.ZMODELTYPE='poi'  AND ACCOMMODATIONPOITRANSLATION.zlanguage="))
                        .append(poiLanguage).append(" AND ZTI_RELATION.ZTRIPTYPEID=").append(poiTypeId)
                        .append(" AND ACCOMMODATIONPOITRANSLATION.ZIDMTRIP=-1  AND ACCOMMODATIONPOITRANSLATION.zmodelid=ZTI_ACCOMMODATION.zpoi_id  LEFT JOIN ZTRANSLATION ACCOMMODATIONPOIUSERTRANSLATION ON ACCOMMODATIONPOIUSERTRANSLATION.ZMODELTYPE='poi'  AND ACCOMMODATIONPOIUSERTRANSLATION.zlanguage=")
                        .append(userPoiLanguage).append(" AND ZTI_RELATION.ZTRIPTYPEID=").append(userPoiTypeId)
                        .append(" AND ACCOMMODATIONPOIUSERTRANSLATION.zmodelidshare>0  AND ACCOMMODATIONPOIUSERTRANSLATION.zmodelidshare=ZTI_ACCOMMODATION.zuser_poi ")
                        .toString())
                .append("LEFT JOIN ZAIRLINECOMPANY ON ZAIRLINECOMPANY.ZTRANSPORTID=ZTI_TRANSPORT.ZID  AND ZAIRLINECOMPANY.zlanguage="
                        + BaseDao.sqlQuote(language)).append(" where  ZTI_TRIPROLE_RELATION.zismain=1  and ZTI_RELATION.Z_PK>0  ")
                .append(" ORDER BY " + com.bumptech.glide.d_2.coalesceTripItemColumn("ZDAYDESTINATION") + " desc , "
                        + com.bumptech.glide.d_2.coalesceTripItemColumn("ZSTARTDATE") + " desc , ZTI_RELATION.Z_PK asc").toString(), null);
    }

    public static Cursor queryPictureSuggestions(BaseDao dao) {
        // Returns POI id, image file name, picture rowid and city sku for pictures flagged as
        // suggestions but not yet suggested, whose POI id is positive and found in ZPOI.
        // markPictureSuggested uses the rowid to drop a picture from later results.
        return dao.rawQuery2("select  ZPOI.zidmtrip  , zpicture.ZIMAGEFILENAME  , zpicture.rowid  , city.zsku  from zpicture   LEFT JOIN ZPOI ON ZPOI.ZIDMTRIP=ZPICTURE.ZPOI  " + BaseDao.poiCityJoin() + " where   zpicture.ZALREADYSUGGESTED=0  AND zpicture.ZISSUGGEST=1   AND zpicture.ZPOI>0   AND ZPOI.zidmtrip>0 ", null);
    }

    public static void markPictureSuggested(int rowId, BaseDao dao) {
        ContentValues values = new ContentValues();
        values.put("ZALREADYSUGGESTED", 1);
        // The rowid is bound as a string argument rather than inlined.
        dao.update2("zpicture", "rowid=?", values, new String[]{rowId + ""});
    }

    /**
     * Outcomes: a blank template gives null; a template without the placeholder comes back
     * unchanged whatever the value; a non-blank value replaces every occurrence, so ("Hi
     * [first_name]", "[first_name]", "Ana") gives "Hi Ana". A present placeholder with a blank or
     * null value gives null, which every fill*Template method treats as "cannot build this
     * message".
     */
    @Nullable
    public static String replacePlaceholder(String template, String placeholder, String defaultValue) {
        if (AppUtils.isBlank(template)) {
            return null;
        }
        if (!template.contains(placeholder)) {
            return template;
        }
        if (!AppUtils.isBlank(defaultValue)) {
            return template.replace(placeholder, defaultValue);
        }
        return null;
    }

    public static void cancelVoyageNotifications(int voyageId, TripDatabase database) {
        try {
            Context context = database.appContext;
            // Both steps below read notification rows, so they must run before the deletes that
            // follow. removeNotificationSkus in particular reads znotification, which is emptied
            // right after.
            cancelScheduledAlarms(voyageId, context);
            removeNotificationSkus(voyageId, context);
            // Deletes only unfired notifications of this voyage for the current user's share id;
            // fired rows are kept. Any exception skips the remaining steps and is swallowed.
            database.deleteRowsWithArgs("znotification", " ifnull(znotification.ZFIRED,0)=0  and znotification.zvoyageid=" + voyageId + " and znotification.zuserid= " + UserPreferences.getShareId(context), null);
            database.provider.delete("ZSCHEDULENOTIFICATIONRELATION", "zvoyageid=" + voyageId, null);
        } catch (Exception ignored) {}
    }

    // Multiplies two longs, clamping to Long.MIN_VALUE or Long.MAX_VALUE on overflow.
    public static long saturatedMultiply(long a, long b) {
        // The four leading-zero counts approximate the combined bit lengths of a and b. Above 65
        // the product certainly fits, so 3 * 5 (62+0+61+0 = 123) multiplies directly.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a)
                + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > 65) {
            return a * b;
        }
        // The limit is Long.MAX_VALUE when the signs match; when they differ, MAX_VALUE + 1 wraps
        // to Long.MIN_VALUE.
        long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        // Below 64 the product certainly overflows: a = b = 2^32 gives 31+0+31+0 = 62, so
        // MAX_VALUE is returned. At 64 or 65 the product is computed and checked by dividing back;
        // b == Long.MIN_VALUE with a negative always overflows.
        if (!(leadingZeros < 64 | (b == Long.MIN_VALUE & a < 0L))) {
            long result = a * b;
            if (a == 0L || result / a == b) {
                return result;
            }
        }
        return limit;
    }

    public static boolean hasSource(MotionEvent event, int source) {
        // All bits of source must be set in the event's source: event bits 0b110 match source
        // 0b010 but not 0b001.
        return (event.getSource() & source) == source;
    }

    // Replaces each "%s" with the next argument; leftover arguments are appended in brackets.
    public static String formatMessage(String template, Object... args) {
        // A null template becomes the text "null". Each argument is turned into a string up front
        // and written back into args, so the caller's array is changed.
        String templateStr = String.valueOf(template);
        int neededArgs = 0;
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            String text = "null";
            if (obj != null) {
                try {
                    text = obj.toString();
                } catch (Exception exception) {
                    String objectToString = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + objectToString, exception);
                    StringBuilder threwText = com.google.android.gms.internal.firebase_auth_api.a_2.t("<", objectToString, " threw ");
                    threwText.append(exception.getClass().getName());
                    threwText.append(">");
                    text = threwText.toString();
                }
            }
            args[i] = text;
        }
        int templateStartIndex = 0;
        // The capacity estimate of 16 characters per argument only sizes the buffer; longer
        // arguments still fit.
        StringBuilder builder = new StringBuilder(templateStr.length() + (args.length * 16));
        while (true) {
            // Placeholders are consumed left to right while arguments remain: ("a %s b %s", "x")
            // gives "a x b %s", and ("%s of %s", 1, 2, 3) gives "1 of 2 [3]".
            if (neededArgs >= args.length) {
                break;
            }
            int placeholderStartIndex = templateStr.indexOf("%s", templateStartIndex);
            if (placeholderStartIndex == -1) {
                break;
            }
            builder.append(templateStr, templateStartIndex, placeholderStartIndex).append(args[neededArgs]);
            templateStartIndex = placeholderStartIndex + 2;
            neededArgs++;
        }
        builder.append(templateStr, templateStartIndex, templateStr.length());
        if (neededArgs < args.length) {
            builder.append(" [").append(args[neededArgs]);
            for (int j = neededArgs + 1; j < args.length; j++) {
                builder.append(", ").append(args[j]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static void scheduleNotification(String body, int id, String guideSku, long notifyAt, int managedProfileId, JSONObject json, Context context) {
        // A negative time means there is nothing to schedule.
        if (notifyAt < 0) {
            return;
        }
        // Each extra is read by the receiver under these exact keys. The JSON payload is stored
        // encrypted through UserPrefs rather than as plain text.
        Intent intent = RequestHeaders.buildIntent(managedProfileId, com.google.android.gms.internal.firebase_auth_api.a_2.l(context, new StringBuilder(), ".action.SCHEDULER"), ScheduleNotificationBroadcastReceiver.class, context);
        intent.putExtra("TITLE_KEY", context.getString(R.string.app_icon_name));
        intent.putExtra("body_key", body);
        intent.putExtra("NOTIFICATION_ID", id);
        intent.putExtra("NOTIFICATION_SKU", guideSku);
        intent.putExtra("BCD_N_2", UserPrefs.getInstance(context).encrypt(json.toString()));
        // The notification id doubles as the PendingIntent request code. cancelScheduledAlarms
        // cancels by AppUtils.stableHash of each notification id, so an alarm set here is found
        // there only if its id was derived the same way.
        AppUtils.scheduleExactAlarm(2, notifyAt, PendingIntent.getBroadcast(context, id, intent, 201326592), context);
    }

    /**
     * Fills account name, first name, last name and trip name in that order. A placeholder present
     * with no value ends the chain with null, while absent placeholders pass through, so "Welcome
     * [first_name]" with a first name of "Ana" gives "Welcome Ana" even when the last name is
     * null.
     */
    public static String fillGroupTemplate(String template, UserProfile userProfile, Cursor cursor, Context context) {
        String afterAccountName = replacePlaceholder(template, "[account_name]", com.bumptech.glide.d_2.getString("ZGROUPINFO_ACCOUNT_NAME", cursor));
        if (afterAccountName == null) {
            return null;
        }
        String firstName = userProfile.firstName;
        String afterFirstName = replacePlaceholder(afterAccountName, "[first_name]", firstName == null ? null : firstName);
        if (afterFirstName == null) {
            return null;
        }
        String lastName = userProfile.lastName;
        String afterLastName = replacePlaceholder(afterFirstName, "[last_name]", lastName == null ? null : lastName);
        if (afterLastName == null) {
            return null;
        }
        return replacePlaceholder(afterLastName, "[trip_name]", com.bumptech.glide.d_2.getString("ZVOYAGE_ZNAME", cursor));
    }

    public static boolean bytesStartWith(byte[] attachment, byte[] prefix) {
        // A null prefix gives false and an empty prefix gives true. attachment must not be null,
        // since its length is read first.
        if (prefix == null || attachment.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (attachment[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores a notification record for the voyage. The action item and JSON payload are encrypted
     * with userPrefs before storage, while title, dates and sku are stored as given; the profile
     * order comes from userProfile.sortOrder.
     */
    public static void saveNotification(UserProfile userProfile, int voyageId, String title, String actionItem, OffsetDateTime start, OffsetDateTime end, JSONObject json, String sku, UserPrefs userPrefs, Context context) {
        NotificationRecord guideItem = new NotificationRecord();
        guideItem.title = title;
        guideItem.actionItem = userPrefs.encrypt(actionItem);
        guideItem.profileOrder = userProfile.sortOrder;
        guideItem.voyageId = voyageId;
        guideItem.startDate = start;
        guideItem.endDate = end;
        guideItem.payload = userPrefs.encrypt(json.toString());
        guideItem.sku = sku;
        GuideDataStore.getInstance(context).saveItemSafely(guideItem, false);
    }

    /**
     * Fills segment fields, then traveller fields, then airport and type-specific fields,
     * returning null as soon as a present placeholder has no value. org.json's optString returns
     * "" for a missing key, so any placeholder whose source field is missing aborts the whole
     * message.
     */
    public static String fillFlightTemplate(String template, JSONObject segment, int travelType, String departureAirportId, Cursor cursor, Context context) {
        String afterArrival = replacePlaceholder(template, "[arrival_city]", segment.optString("arrival_city"));
        if (afterArrival == null) {
            return null;
        }
        String afterDeparture = replacePlaceholder(afterArrival, "[departure_city]", segment.optString("departure_city"));
        if (afterDeparture == null) {
            return null;
        }
        String afterFlight = replacePlaceholder(afterDeparture, "[flight_number]", segment.optString("flight_number"));
        if (afterFlight == null) {
            return null;
        }
        // Traveller details (ticket, baggage, cancellation, benefits) come from the row's
        // user-info column, decrypted with the context and parsed as JSON.
        JSONObject userInfo = AppUtils.parseJsonObject(com.bumptech.glide.d_2.getDecryptedString("ZTI_USER_INFO_ZDATA", cursor, context));
        String afterETicket = replacePlaceholder(afterFlight, "[e_ticket]", userInfo.optString("e_ticket"));
        if (afterETicket == null) {
            return null;
        }
        String afterBaggage = replacePlaceholder(afterETicket, "[baggage_allowance]", userInfo.optString("baggage_allowance"));
        if (afterBaggage == null) {
            return null;
        }
        String afterCancellation = replacePlaceholder(afterBaggage, "[cancellation_conditions]", userInfo.optString("cancellation_conditions"));
        if (afterCancellation == null) {
            return null;
        }
        String afterBenefits = replacePlaceholder(afterCancellation, "[benefits]", userInfo.optString("benefits"));
        if (afterBenefits == null) {
            return null;
        }
        String airportName = null;
        // departureAirportId picks which airport name fills [airport_name]. Any value other than
        // the two shown leaves it null, so a template containing [airport_name] then yields null.
        if (departureAirportId.equals("arrival_airport")) {
            JSONObject arrivalAirport = segment.optJSONObject("transport_arrival_airport");
            if (arrivalAirport != null) {
                airportName = arrivalAirport.optString("name");
            }
        } else if (departureAirportId.equals("departure_airport")) {
            JSONObject departureAirport = segment.optJSONObject("transport_departure_airport");
            if (departureAirport != null) {
                airportName = departureAirport.optString("name");
            }
        }
        String afterAirport = replacePlaceholder(afterBenefits, "[airport_name]", airportName);
        if (afterAirport == null) {
            return null;
        }
        // Type 5 fills [car_rental_company] from the segment's airline_company field, type 6 fills
        // [train_number] from transport_number, and type 7 fills [cruise_name] from the ship
        // object. For other types these placeholders stay in the text.
        if (travelType == 5) {
            afterAirport = replacePlaceholder(afterAirport, "[car_rental_company]", segment.optString("airline_company"));
            if (afterAirport == null) {
                return null;
            }
        }
        if (travelType == 6) {
            afterAirport = replacePlaceholder(afterAirport, "[train_number]", segment.optString("transport_number"));
            if (afterAirport == null) {
                return null;
            }
        }
        if (travelType == 7) {
            JSONObject shipJson = segment.optJSONObject("ship");
            afterAirport = replacePlaceholder(afterAirport, "[cruise_name]", shipJson == null ? null : shipJson.optString("name"));
            if (afterAirport == null) {
                return null;
            }
        }
        return afterAirport;
    }

    public static String getBlankString() {
        AppUtils.isBlank("");
        return "";
    }

    public static void maybeRefresh(int voyageId, Context context, boolean forceRefresh) {
        // Starts the background VoyageTask only when location permission is granted (fine and
        // coarse, or full access) and location services are on; otherwise it does nothing and
        // reports nothing.
        if ((!AppUtils.hasFineAndCoarseLocation(context) && !AppUtils.hasFullLocationAccess(context)) || !LocationSettings.isLocationEnabled(context)) {
            return;
        }
        AppExecutors.runBackground(new VoyageTask(voyageId, context, forceRefresh));
    }

    public static ApiResponse loginUser(Context context, String email, String password) {
        try {
            getBlankString();
            // Body shape: {"auth_request": {email, password}, "device": {udid, system, platform,
            // type, locale, campaign}}.
            JSONObject authRequest = new JSONObject();
            authRequest.put("email", email);
            authRequest.put("password", password);
            JSONObject device = new JSONObject();
            device.put("udid", DeviceInfo.getFlightNotificationId(context));
            device.put("system", "mobile_app");
            device.put("platform", "android");
            // Reports "tablet" when the size bits of screenLayout are 3 or more; a null context
            // reports "phone".
            device.put("type", (context != null && (context.getResources().getConfiguration().screenLayout & 15) >= 3) ? "tablet" : "phone");
            device.put("locale", Locale.getDefault().toString());
            device.put("campaign", "mobile app sign up - android");
            JSONObject request = new JSONObject();
            request.put("auth_request", authRequest);
            request.put("device", device);
            JSONObject headers = new JSONObject();
            headers.put("X-API-KEY", "");
            return GuideHelpers.requestApiWithBody("POST", "/user/auth", headers, request, true, context);
        } catch (Throwable e) {
            AppUtils.reportCrash(e, true);
            return null;
        }
    }

    public static ApiResponse fetchGuides(Context context, String authToken, String udid) {
        // Sends the given token and udid as headers with an empty body; any failure is reported
        // and returns null.
        try {
            getBlankString();
            JSONObject headers = new JSONObject();
            headers.put("X-API-KEY", "");
            headers.put("uuid", udid);
            headers.put("user-auth-token", authToken);
            headers.put("User-Agent", "Android");
            return GuideHelpers.requestApi("GET", "/user/guides", headers, "", true, context);
        } catch (Throwable e) {
            AppUtils.reportCrash(e, true);
            return null;
        }
    }

    public static JSONObject buildActionJson(String action, int voyageId, int travelType, int segmentType, String actionItem, int transportId, int accommodationId, Cursor cursor) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("voyage_id", voyageId);
        json.put("travel_type", travelType);
        json.put("action", action);
        // The ancillary link takes its id from the row's action-item column, not from the
        // actionItem argument.
        if ("open_ancillary".equals(action)) {
            json.put("action_item", "mtrip://ancillary/" + com.bumptech.glide.d_2.getString("ZSCHEDULENOTIFICATION_ZACTIONITEM", cursor));
        } else {
            // "open_app" and unknown actions add nothing beyond the three base keys.
            if (!"open_app".equals(action)) {
                if ("open_contact".equals(action)) {
                    json.put("action_item", "mtrip://contact");
                    return json;
                }
                if ("open_destination".equals(action)) {
                    json.put("action_item", "mtrip://guide/" + actionItem);
                    return json;
                }
                // Segment type 2 records the accommodation id; types 4 to 7 record the transport
                // id; any other type adds no id.
                if ("open_segment".equals(action)) {
                    if (segmentType == 2) {
                        json.put("accommodation_id", accommodationId);
                        return json;
                    }
                    if (segmentType == 4 || segmentType == 5 || segmentType == 6 || segmentType == 7) {
                        json.put("transport_id", transportId);
                        return json;
                    }
                    return json;
                }
                // For subjects the row's action-item column goes into the link, and the actionItem
                // argument is kept as guide_sku.
                if ("open_subject".equals(action)) {
                    json.put("action_item", "mtrip://subject/" + com.bumptech.glide.d_2.getString("ZSCHEDULENOTIFICATION_ZACTIONITEM", cursor));
                    json.put("guide_sku", actionItem);
                    return json;
                }
                if ("open_tours_activities".equals(action)) {
                    json.put("action_item", actionItem);
                    return json;
                }
                if ("open_web_link".equals(action)) {
                    json.put("action_item", com.bumptech.glide.d_2.getString("ZSCHEDULENOTIFICATION_ZWEBLINK", cursor));
                    return json;
                }
            }
        }
        return json;
    }

    /**
     * Dispatches first on the prefix of action_item, then on action for links without a recognised
     * prefix. voyage_id is read through optString, so numeric JSON values still parse.
     */
    public static void handleActionItem(Intent intent, JSONObject json, FragmentActivity activity) {
        int voyageId = AppUtils.parseIntOr(-1, json.optString("voyage_id"));
        String actionItem = json.optString("action_item");
        if (actionItem.startsWith("mtrip://ancillary/")) {
            String ancillaryId = actionItem.substring(18);
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                AppExecutors.runBackground(new ItineraryLoadTask(ancillaryId, voyageId, 0, activity));
            }
        } else if (actionItem.startsWith("mtrip://contact")) {
            ContactMenuDialog.showContactMenu(activity.getSupportFragmentManager());
        } else if (actionItem.startsWith("mtrip://guide/")) {
            String id = actionItem.substring(14);
            if (id.matches("-?\\d+")) {
                AppExecutors.runDisk(new TripSqlTask(AppUtils.parseIntObject(id), activity, voyageId, json.optInt("destination_id_mtrip")));
            } else {
                GuideHelpers.scheduleDialog(id, voyageId, json.optInt("destination_id_mtrip"), -1, null, activity);
            }
        } else {
            String action = json.optString("action");
            // The transport path needs both a positive voyage id and a positive transport id;
            // otherwise a positive accommodation id opens that accommodation instead.
            if ("open_segment".equalsIgnoreCase(action)) {
                int transportId = AppUtils.parseIntOr(-1, json.optString("transport_id"));
                if (voyageId <= 0 || transportId <= 0) {
                    int accommodationId = AppUtils.parseIntOr(-1, json.optString("accommodation_id"));
                    if (accommodationId > 0 && !GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                        AppExecutors.runDisk(new PoiLoadTask(activity, accommodationId, voyageId, 2));
                    }
                } else {
                    GuideHelpers.scheduleTripLoad(voyageId, activity, transportId);
                }
            } else if ("open_web_link".equalsIgnoreCase(action)) {
                // The web link (the raw action_item) is offered in a dialog, with the intent's
                // BCD_2 extra as its text; 57500 is passed through as the dialog's code.
                AlertDialogFragment.showWithIntent(57500, activity.getString(R.string.Later), activity.getString(R.string.Open_link), intent.getStringExtra("BCD_2"), actionItem, intent, activity.getSupportFragmentManager());
            } else if ("open_subject".equalsIgnoreCase(action)) {
                int itemMtripId = AppUtils.parseIntObject(actionItem.substring(16));
                String guideSku = json.optString("guide_sku");
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && !AppUtils.isBlank(guideSku)) {
                    AppExecutors.runDisk(new GuideLoadTask(activity, guideSku, voyageId, itemMtripId, false));
                }
            } else if ("open_tours_activities".equalsIgnoreCase(action)) {
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity) && !AppUtils.isBlank(actionItem)) {
                    AppExecutors.runDisk(new GuideLoadTask(activity, actionItem, voyageId, -1, true));
                }
            } else if (voyageId > 0) {
                GuideUtilsKt.downloadVoyage(voyageId, activity, TripRole.ROLE_TRAVELER);
            }
        }
    }

    @Nullable
    public static CurrentCondition parseCurrentWeather(JSONObject json) {
        try {
            CurrentCondition condition = new CurrentCondition();
            condition.loaded = false;
            JSONObject main = json.optJSONObject("main");
            GuideSkuParser temperature = new GuideSkuParser(main.optDouble("temp"));
            condition.temperature = temperature;
            condition.maxTemperature = new GuideSkuParser(main.optDouble("temp_max"));
            condition.minTemperature = new GuideSkuParser(main.optDouble("temp_min"));
            main.optDouble("humidity");
            JSONObject weatherObj = json.optJSONArray("weather").optJSONObject(0);
            condition.description = weatherObj.optString("description");
            condition.iconGlyph = weatherIconGlyph(weatherObj.optString("icon"));
            OffsetDateTime utc = TimeUtils.toDateTime(json.optLong("dt"), null);
            // Pattern "E" gives the short weekday name in the default locale, such as "Mon"; a
            // null date gives "".
            condition.dayName = utc == null ? "" : utc.format(DateTimeFormatter.ofPattern("E"));
            condition.loaded = true;
            return condition;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty list when "list" is missing or the JSON is empty. One location, taken from
     * top-level coord or else from city.coord, is shared by every entry.
     */
    public static ArrayList parseForecast(JSONObject json, WeatherType weatherType) {
        JSONObject coordObj;
        GeoPoint location;
        ArrayList results = new ArrayList();
        try {
            JSONArray list = json.optJSONArray("list");
            if (list == null || json.length() < 1) {
                return results;
            }
            if (json.has("coord")) {
                coordObj = json.optJSONObject("coord");
                location = new GeoPoint(coordObj.optDouble("lat"), coordObj.optDouble("lon"));
            } else {
                coordObj = json.optJSONObject("city").optJSONObject("coord");
                location = new GeoPoint(coordObj.optDouble("lat"), coordObj.optDouble("lon"));
            }
            DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("E");
            int i = 0;
            while (i < list.length()) {
                JSONObject entry = list.optJSONObject(i);
                CurrentCondition condition = new CurrentCondition(location);
                condition.loaded = false;
                // Light detail reads main.temp_max/temp_min and full detail reads
                // temp.max/temp.min; any other type leaves both temperatures unset.
                if (weatherType == WeatherType.FORECAST_LIGHT_DETAIL) {
                    JSONObject main = entry.optJSONObject("main");
                    condition.maxTemperature = new GuideSkuParser(main.optDouble("temp_max"));
                    condition.minTemperature = new GuideSkuParser(main.optDouble("temp_min"));
                    main.optDouble("humidity");
                } else if (weatherType == WeatherType.FORECAST_FULL_DETAIL) {
                    JSONObject temp = entry.optJSONObject("temp");
                    condition.maxTemperature = new GuideSkuParser(temp.optDouble("max"));
                    condition.minTemperature = new GuideSkuParser(temp.optDouble("min"));
                    entry.optDouble("humidity");
                }
                OffsetDateTime utc = TimeUtils.toDateTime(entry.optLong("dt"), null);
                condition.dayName = utc == null ? "" : utc.format(dayFormatter);
                JSONObject weatherObj = entry.optJSONArray("weather").optJSONObject(0);
                condition.description = weatherObj.optString("description");
                condition.iconGlyph = weatherIconGlyph(weatherObj.optString("icon"));
                // An exception on any entry ends the loop, and the entries parsed before it are
                // still returned.
                results.add(condition);
                i++;
            }
        } catch (Exception e) {
        }
        return results;
    }

    /**
     * An int[] is widened into a new long[], while a long[] comes back as the same instance, so
     * writes to the result reach the original. null and any other type give null.
     */
    public static long[] toLongArray(Serializable serializable) {
        if (serializable instanceof int[]) {
            int[] src = (int[]) serializable;
            long[] dst = new long[src.length];
            for (int i = 0; i < src.length; i++) {
                dst[i] = (long) src[i];
            }
            return dst;
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        } else {
            return null;
        }
    }

    /**
     * The view's RevealInfo must already be set, since its radius is the start radius. The
     * platform animator receives the view cast to View, so a RevealView that is not a View fails
     * here.
     */
    public static AnimatorSet createCircularReveal(RevealView view, float centerX, float centerY, float endRadius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(view, RevealProperty.CIRCULAR_REVEAL, RevealEvaluator.CIRCULAR_REVEAL, new RevealInfo[]{new RevealInfo(centerX, centerY, endRadius)});
        RevealInfo revealInfo = view.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        float startRadius = revealInfo.radius;
        // Centre coordinates are truncated for the platform call, so 10.7 becomes 10, while the
        // property animator keeps the exact float.
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) view, (int) centerX, (int) centerY, startRadius, endRadius);
        AnimatorSet set = new AnimatorSet();
        // Both animators run together, so the custom reveal state and the platform clip grow in
        // step.
        set.playTogether(revealAnimator, circularReveal);
        return set;
    }

    public static ApiResponse registerUser(String firstName, String lastName, String password, String country, String homeCity, String email, boolean subscribed, Context context) {
        try {
            // Body shape: {"user": {email, names, password, home city, country, subscribed},
            // "device": {...}}. The extra headers report app version, OS name and OS release.
            JSONObject user = new JSONObject();
            user.put("email", email);
            user.put("first_name", firstName);
            user.put("last_name", lastName);
            user.put("password", password);
            user.put("home_city", homeCity);
            user.put("country", country);
            user.put("subscribed", subscribed);
            JSONObject device = new JSONObject();
            device.put("udid", DeviceInfo.getFlightNotificationId(context));
            device.put("system", "mobile_app");
            device.put("platform", "android");
            device.put("type", (context != null && (context.getResources().getConfiguration().screenLayout & 15) >= 3) ? "tablet" : "phone");
            device.put("campaign", "mobile app sign up - android");
            device.put("locale", Locale.getDefault().toString());
            JSONObject request = new JSONObject();
            request.put("user", user);
            request.put("device", device);
            getBlankString();
            JSONObject headers = new JSONObject();
            headers.put("X-API-KEY", "");
            headers.put("app-version", AppUtils.getAppVersion(context));
            headers.put("app-os", "android");
            headers.put("app-os-version", Build.VERSION.RELEASE);
            headers.put("app-fbMode", "standard");
            return GuideHelpers.requestApiWithBody("POST", "/user", headers, request, true, context);
        } catch (Throwable e) {
            AppUtils.reportCrash(e, true);
            return null;
        }
    }

    public static void logDebug(String tag, String format, Object arg) {
        // The message is formatted only when the prefixed tag is loggable at this level, so
        // disabled logging costs no formatting.
        if (Log.isLoggable(runtimeTag(tag), 3)) {
            Log.d(runtimeTag(tag), String.format(format, arg));
        }
    }

    public static long divide(long dividend, long divisor, RoundingMode mode) {
        Objects.requireNonNull(mode);
        // Java division truncates toward zero, and the remainder takes the dividend's sign. An
        // exact division returns at once for every mode.
        long quotient = dividend / divisor;
        long remainder = dividend - divisor * quotient;
        if (remainder == 0L) {
            return quotient;
        }
        // +1 or -1 depending on the sign of the exact result
        int signum = (int) ((dividend ^ divisor) >> 63) | 1;
        // Each case either returns the truncated quotient or breaks to step one unit away from
        // zero in the direction of signum. For example, divide(-7, 2, FLOOR) gives q = -3, r = -1,
        // signum = -1, so the result is -4.
        switch (mode) {
            case UNNECESSARY:
                GuideHelpers.checkExactDivision(remainder == 0L);
                return quotient;
            case DOWN:
                return quotient;
            case FLOOR:
                if (signum < 0) {
                    break;
                }
                return quotient;
            case UP:
                break;
            case CEILING:
                if (signum > 0) {
                    break;
                }
                return quotient;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                // Compares |r| with |divisor| - |r|, that is 2|r| with |divisor|, without doubling
                // anything. For divide(7, 2, HALF_UP) that gives q = 3, r = 1 and 1 - (2 - 1) = 0,
                // a tie, so the result is 4.
                long absRemainder = Math.abs(remainder);
                long cmpRemToHalfDivisor = absRemainder - (Math.abs(divisor) - absRemainder);
                if (cmpRemToHalfDivisor == 0L) {
                    // Ties go down for HALF_DOWN, up for HALF_UP, and to the even neighbour for
                    // HALF_EVEN: divide(7, 2, HALF_EVEN) gives 4 because 3 is odd, and divide(5,
                    // 2, HALF_EVEN) stays 2.
                    if (mode != RoundingMode.HALF_UP && (mode != RoundingMode.HALF_EVEN || (1L & quotient) == 0L)) {
                        return quotient;
                    }
                    break;
                }
                if (cmpRemToHalfDivisor > 0L) {
                    break;
                }
                return quotient;
            }
            default:
                throw new AssertionError();
        }
        return quotient + signum;
    }

    // Binary GCD of two non-negative values.
    public static long gcd(long a, long b) {
        GuideHelpers.checkNonNegative(a, "a");
        GuideHelpers.checkNonNegative(b, "b");
        if (a == 0L) {
            return b;
        }
        if (b == 0L) {
            return a;
        }
        // Common factors of two are removed first and restored at the end by shifting left by the
        // smaller count, so both working values stay odd.
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos;
        // Each step keeps the smaller value in b and sets a to |a - b| with its factors of two
        // removed. gcd(12, 18) starts from 3 and 9: delta -6 makes b = 3 and a = 3, and the loop
        // ends with 3 << 1 = 6.
        while (a != b) {
            long delta = a - b;
            long minDeltaOrZero = delta >> 63 & delta;
            long absDelta = delta - minDeltaOrZero - minDeltaOrZero;
            b += minDeltaOrZero;
            a = absDelta >> Long.numberOfTrailingZeros(absDelta);
        }
        return a << Math.min(aTwos, bTwos);
    }

    /**
     * Maps each two-digit icon code with a d or n suffix, in any case, to a one-character glyph.
     * Day and night differ only for codes 01, 02 and 10, and unknown codes fall back to the same
     * glyph as 01d. iconCode must not be null.
     */
    public static String weatherIconGlyph(String iconCode) {
        if (iconCode.equalsIgnoreCase("01d")) {
            return "I";
        }
        if (iconCode.equalsIgnoreCase("02d")) {
            return "\"";
        }
        if (iconCode.equalsIgnoreCase("03d")) {
            return "!";
        }
        if (iconCode.equalsIgnoreCase("04d")) {
            return "!";
        }
        if (iconCode.equalsIgnoreCase("09d")) {
            return "$";
        }
        if (iconCode.equalsIgnoreCase("10d")) {
            return "%";
        }
        if (iconCode.equalsIgnoreCase("11d")) {
            return "F";
        }
        if (iconCode.equalsIgnoreCase("13d")) {
            return "9";
        }
        if (iconCode.equalsIgnoreCase("50d")) {
            return "<";
        }
        if (iconCode.equalsIgnoreCase("01n")) {
            return "N";
        }
        if (iconCode.equalsIgnoreCase("02n")) {
            return "#";
        }
        if (iconCode.equalsIgnoreCase("03n")) {
            return "!";
        }
        if (iconCode.equalsIgnoreCase("04n")) {
            return "!";
        }
        if (iconCode.equalsIgnoreCase("09n")) {
            return "$";
        }
        if (iconCode.equalsIgnoreCase("10n")) {
            return "&";
        }
        if (iconCode.equalsIgnoreCase("11n")) {
            return "F";
        }
        if (iconCode.equalsIgnoreCase("13n")) {
            return "9";
        }
        return iconCode.equalsIgnoreCase("50n") ? "<" : "I";
    }

    public static OffsetDateTime applyTimeOfDay(OffsetDateTime dateTime, String timeStr) {
        LocalTime time;
        // Only hour and minute change; date, offset, seconds and nanoseconds stay. "14:30" applied
        // to 09:05:12 gives 14:30:12, and blank or unparsable text returns dateTime unchanged.
        return (!AppUtils.isBlank(timeStr) && (time = TimeUtils.parseLocalTime(timeStr)) != null) ? dateTime.withHour(time.getHour()).withMinute(time.getMinute()) : dateTime;
    }

    public static void cancelScheduledAlarms(int voyageId, Context context) {
        // This cancel runs outside the try, so an exception here reaches the caller, unlike
        // failures in the query below.
        AppUtils.cancelAlarm(432908, context, geofenceIntent(voyageId, context));
        try {
            Cursor cursor = GuideQueries.queryScheduleNotifications(voyageId, TripDatabase.getInstance(context));
            try {
                // The scheduler intent is keyed by voyage id. Each row with a non-blank
                // notification id cancels the alarm whose request code is AppUtils.stableHash of
                // that id.
                Intent intent = RequestHeaders.buildIntent(voyageId, context.getPackageName() + ".action.SCHEDULER", ScheduleNotificationBroadcastReceiver.class, context);
                while (cursor != null && cursor.moveToNext()) {
                    String uuid = com.bumptech.glide.d_2.getString("znotificationid", cursor);
                    if (!AppUtils.isBlank(uuid)) {
                        AppUtils.cancelAlarm(AppUtils.stableHash(uuid), context, intent);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                }
                throw e;
            }
        } catch (Exception ignored) {}
    }

    public static long checkedAdd(long a, long b) {
        long result = a + b;
        // Overflow is possible only when both operands have the same sign and the result's sign
        // differs. Long.MAX_VALUE + 1 meets both conditions and throws, while 5 + (-7) cannot.
        if (!((a ^ b) < 0L | (a ^ result) >= 0L)) {
            throw new ArithmeticException(SqlBuilder.appendLongAndFinish(SqlBuilder.concatLongToBuilder("overflow: checkedAdd(", ", ", a), b, ")"));
        }
        return result;
    }

    public static void removeNotificationSkus(int voyageId, Context context) {
        BaseDao dao = TripDatabase.getInstance(context);
        ArrayList skus = new ArrayList();
        try {
            // Collects the skus of every notification of the voyage, fired or not, with the voyage
            // id bound as an argument.
            Cursor cursor = dao.rawQuery2("select  znotification.zsku as znotification_zsku  from znotification  where  znotification.ZVOYAGEID = ? ", new String[]{"" + voyageId});
            try {
                while (cursor != null && cursor.moveToNext()) {
                    skus.add(com.bumptech.glide.d_2.getString("znotification_zsku", cursor));
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
        } catch (Exception ignored) {}
        // Runs even after a query failure, so whatever skus were collected before it still have
        // their geofences removed.
        GeofenceManager.removeGeofences2(skus, context);
    }

    /**
     * hotelInfo needs at least 8 entries: index 1 fills both [accommodation_name] and
     * [hotel_name], 2 and 3 fill the check-in and check-out times, 6 the cancellation conditions
     * and 7 the benefits.
     */
    public static String fillHotelTemplate(String template, String[] hotelInfo) {
        String current;
        String hotelName = hotelInfo[1];
        String next = replacePlaceholder(template, "[accommodation_name]", hotelName);
        // next and current alternate as each replacement's result; any null ends the chain with
        // null. A null check-in time becomes "", so a template containing [check_in_time] still
        // yields null.
        return next == null || (current = replacePlaceholder(next, "[hotel_name]", hotelName)) == null || (next = replacePlaceholder(current, "[check_in_time]", AppUtils.nonNullOr(hotelInfo[2], ""))) == null || (current = replacePlaceholder(next, "[check_out_time]", AppUtils.nonNullOr(hotelInfo[3], ""))) == null || (next = replacePlaceholder(current, "[cancellation_conditions]", hotelInfo[6])) == null || (current = replacePlaceholder(next, "[benefits]", hotelInfo[7])) == null ? null : current;
    }

    public static Drawable getThemedDrawable(Context context, int drawableId, @Nullable Resources.Theme theme) {
        // With a theme, the context is wrapped so the drawable resolves attributes against that
        // theme and its resources' configuration; without one, the context is used as is.
        if (theme != null) {
            ThemeWrapper contextThemeWrapper = new ThemeWrapper(context);
            contextThemeWrapper.theme = theme;
            contextThemeWrapper.applyConfiguration(theme.getResources().getConfiguration());
            context = contextThemeWrapper;
        }
        return RecyclerSetup.loadDrawable(context, drawableId);
    }

    /**
     * Records whether geofencing is on once the fences of a trip have been registered (or
     * removed); cancelAllGeofences clears the same flag.
     */
    public static void updateGeofenceState(int tripId, Context context, boolean enabled) {
        // Only the enabled flag in GeofenceManager is written here; no fence is registered or
        // removed by this call.
        GeofenceManager.setGeofenceEnabled(context, enabled);
    }

    public static void cancelAllGeofences(Context context) {
        try {
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
            // Removal matches the PendingIntent to GeofenceBroadcastReceiver with request code 0.
            // Extras such as MODE take no part in PendingIntent matching.
            Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
            intent.putExtra("MODE", 1);
            // Removal is asynchronous and its result is not awaited, so the flag and alarm cancels
            // below run whether it succeeds or fails.
            geofencingClient
                .removeGeofences(PendingIntent.getBroadcast(context, 0, intent, 167772160))
                .addOnSuccessListener(new CallbackAdapter(15))
                .addOnFailureListener(new CallbackAdapter(16));
        } catch (Exception ignored) {}
        GeofenceManager.setGeofenceEnabled(context, false);
        // Both alarms are cancelled with voyage id -1 intents, under request codes 432908 and
        // 432909.
        AppUtils.cancelAlarm(432908, context, geofenceIntent(-1, context));
        AppUtils.cancelAlarm(432909, context, RequestHeaders.buildIntent(-1, com.google.android.gms.internal.firebase_auth_api.a_2.l(context, new StringBuilder(), ".action.SCHEDUL.GEOFENCE.off"), ScheduleNotificationBroadcastReceiver.class, context));
        BaseDao dao = TripDatabase.getInstance(context);
        // Deletes every notification and schedule relation row for all voyages and users, unlike
        // cancelVoyageNotifications, which limits itself to one voyage.
        dao.deleteRowsWithArgs("znotification", null, null);
        dao.provider.delete("ZSCHEDULENOTIFICATIONRELATION", null, null);
    }

    /**
     * Maps a work type to a one-time request: 10 runs FlightAlarmWorker with auto_verify true, 11
     * runs UserReviewWorker with VOYAGE_ID, 12 runs EventVisitWorker with no input data and
     * ignores voyageId, and 1212 runs ScheduledNotificationWorker with VOYAGE_ID. Any other type
     * returns null.
     */
    public static OneTimeWorkRequest buildWorker(int workType, int voyageId) {
        if (workType == 10) {
            DataBuilder dataBuilder = new DataBuilder(0);
            Boolean bool = Boolean.TRUE;
            dataBuilder.values.put("auto_verify", bool);
            return BaseWorker.buildWorkRequest(2006, false, FlightAlarmWorker.class, dataBuilder.toBuilder());
        } else if (workType == 11) {
            DataBuilder dataBuilder2 = new DataBuilder(0);
            Integer num = voyageId;
            dataBuilder2.values.put("VOYAGE_ID", num);
            return BaseWorker.buildWorkRequest(2003, true, UserReviewWorker.class, dataBuilder2.toBuilder());
        } else if (workType == 12) {
            return BaseWorker.buildWorkRequest(2004, true, EventVisitWorker.class, null);
        } else {
            if (workType != 1212) {
                return null;
            }
            DataBuilder dataBuilder3 = new DataBuilder(0);
            Integer num2 = voyageId;
            dataBuilder3.values.put("VOYAGE_ID", num2);
            return BaseWorker.buildWorkRequest(2002, false, ScheduledNotificationWorker.class, dataBuilder3.toBuilder());
        }
    }

    public static Bundle buildMapBundle(double latitude, double longitude, int zoom, MapMode mode) {
        Bundle bundle = new Bundle();
        bundle.putDouble("center_latitude_key", latitude);
        bundle.putDouble("center_longitude_key", longitude);
        bundle.putInt("com.velbevik.osm.views.zoom", zoom);
        // The mode is stored as its toString text, so a reader must turn it back into a MapMode
        // from that same form.
        bundle.putString("MODE_KEY", mode.toString());
        return bundle;
    }

    public static Drawable getCompatDrawable(Context context, Context compatDrawable, int drawableId, @Nullable Resources.Theme theme) {
        try {
            // The themed path is tried only while vectorSupported is still true.
            if (vectorSupported) {
                return getThemedDrawable(compatDrawable, drawableId, theme);
            }
        } catch (NoClassDefFoundError e) {
            vectorSupported = false;
        } catch (IllegalStateException e) {
            // An IllegalStateException for the caller's own package is rethrown; for another
            // package's context the drawable is loaded through ColorCompat instead.
            if (context.getPackageName().equals(compatDrawable.getPackageName())) {
                throw e;
            }
            return ColorCompat.getDrawable(compatDrawable, drawableId);
        } catch (Resources.NotFoundException e) {
        }

        // Reached after a NotFoundException, after the flag was cleared, or when it was already
        // false. The given theme is used, or else the compat context's own theme.
        Resources.Theme t = theme == null ? compatDrawable.getTheme() : theme;
        return compatDrawable.getResources().getDrawable(drawableId, t);
    }

    /**
     * None of the static helpers above calls the abstract members below, and this class gives them
     * no body.
     */
    public abstract int getScrollRange(CoordinatorLayout coordinatorLayout);

    public abstract int getState();

    public abstract float getVelocity(ProgressState progressState);

    public abstract boolean canSwipeDismiss(float velocity);

    public abstract boolean canDrag(View view);

    public abstract boolean shouldSettle(float velocityX, float velocityY);

    public abstract int getMarginStart(ViewGroup.MarginLayoutParams layoutParams);

    public abstract float getFraction(int position);

    public abstract void setVelocity(ProgressState progressState, float velocity);

    public abstract boolean canDismissView(View view, float velocity);

    public abstract void setMarginStart(ViewGroup.MarginLayoutParams layoutParams, int margin);

    public abstract void setMargins(ViewGroup.MarginLayoutParams layoutParams, int start, int end);

    public abstract String readPayload(int offset, int length, byte[] data) throws i0_2;

    public abstract int updateBytes(String value, byte[] data, int offset, int length);

    public abstract int getMarginEnd(ViewGroup.MarginLayoutParams layoutParams);

    public abstract int getSwipeThreshold();

    public abstract int getDismissDistance();

    public abstract int getMaxDistance();

    public abstract int getSettleThreshold();

    public abstract int getViewOffset(View view);
}
