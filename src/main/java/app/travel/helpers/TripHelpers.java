package app.travel.helpers;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import androidx.core.content.ContextCompat;

import app.expense.ExpenseEditFragment;
import app.guide.utils.GuideUtilsKt;
import app.guide.deeplink.Cancelable;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.pending.ActivityResultLauncher;
import app.poi3.Trip;
import app.transport.ReminderMode;
import app.transport2.GuideItem;
import app.transport2.VisitRecord;
import com.globus.cosmos.guides.R;

import audio.ResultDispatch;
import events.Registration;
import pending.ResultLauncher;
import utils.AppUtils;

/**
 * Helpers of the trip's segments: the SQL pieces and look-ups of voyages, transports, visits and
 * destinations, the status of a flight, and a few conversions the downloads need.
 */
public final class TripHelpers {

    /** The audio manager, once fetched off the main thread. */
    public static AudioManager audioManager;

    private TripHelpers() {
    }

    // ---- coordinates ----

    /** A coordinate is valid inside the earth's range and away from the 0,0 placeholder. */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude)
                && latitude >= -90d && latitude <= 90d && longitude >= -180d && longitude <= 180d
                && !(latitude == 0d && longitude == 0d);
    }

    public static boolean isValidLocation(double latitude, double longitude) {
        return isValidCoordinate(latitude, longitude);
    }

    // ---- SQL pieces ----

    /** The name of the accommodation of the current day of the main trip. */
    public static String buildAccommodationNameSubquery(Context context) {
        return " SELECT ZACCOMMODATION.ZNAME FROM ZACCOMMODATION LEFT JOIN ZTRIP ON ZTRIP.Z_PK = ZACCOMMODATION.ZTRIP"
                + " WHERE ZTRIP.ZISMAIN = 1 AND ZACCOMMODATION.ZSTARTDAY <= ZTRIP.ZCURRENTDAYNUMBER"
                + " AND ZACCOMMODATION.ZENDDAY >= ZTRIP.ZCURRENTDAYNUMBER LIMIT 1 ";
    }

    public static String buildDayGroupClause() {
        return " GROUP BY ZVISIT.ZDAYNUMBER ORDER BY ZVISIT.ZDAYNUMBER ASC ";
    }

    public static String mainTripFilter() {
        return " ZTRIP.ZISMAIN = 1 AND ZTRIP.ZISTEMPLATE = 0 ";
    }

    /** The visit id column, -1 for a visit without one. */
    public static String visitIdExpression(String column) {
        return " ifnull(" + column + ", -1) ";
    }

    /** The visit information text of the first visit, in the given language. */
    public static String firstVisitInfoColumn(String language) {
        return " (SELECT ZTRANSLATION.ZNAME FROM ZTRANSLATION WHERE ZTRANSLATION.ZMODELTYPE = 'visitinfo'"
                + " AND ZTRANSLATION.ZLANGUAGE = " + BaseDao.quote(language) + " LIMIT 1) ";
    }

    // ---- queries ----

    public static Cursor queryVisitsList(TripDatabase db) {
        return db.rawQuery2(" SELECT ZVISIT.Z_PK, ZVISIT.ZDAYNUMBER, ZVISIT.ZPOI FROM ZVISIT LEFT JOIN ZTRIP ON ZTRIP.Z_PK = ZVISIT.ZTRIP"
                + " WHERE ZTRIP.ZISMAIN = 1 ORDER BY ZVISIT.ZDAYNUMBER ASC, ZVISIT.ZORDERINPERIOD ASC", null);
    }

    /** The visit ids of the main trip by day number. */
    public static SparseArray<ArrayList<Integer>> queryVisitsByDay(TripDatabase db) {
        SparseArray<ArrayList<Integer>> byDay = new SparseArray<>();
        try (Cursor cursor = queryVisitsList(db)) {
            while (cursor != null && cursor.moveToNext()) {
                int day = cursor.getInt(1);
                ArrayList<Integer> visits = byDay.get(day);
                if (visits == null) {
                    visits = new ArrayList<>();
                    byDay.put(day, visits);
                }
                visits.add(cursor.getInt(0));
            }
        }
        return byDay;
    }

    public static Cursor queryReminderVisits(TripDatabase db) {
        return db.rawQuery2(" SELECT ZVISIT.Z_PK as ZVISIT_Z_PK, ZVISIT.ZREMINDER as ZVISIT_ZREMINDER, ZVISIT.ZDAYNUMBER as ZVISIT_ZDAYNUMBER,"
                + " ZVISIT.ZSTART_TIME as ZVISIT_ZSTART_TIME, ZPOI.ZNAME as ZA_ZNAME, ZPOI.ZUTCOFFSET as ZA_ZUTCOFFSET,"
                + " ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZSTARTDATE, ZVOYAGE.ZIDMTRIP as ZVOYAGE_ZIDMTRIP, ZVOYAGE.ZTRAVELTYPE as ZVOYAGE_ZTRAVELTYPE,"
                + " ZTI_DESTINATION.ZGUIDESKU as ZTIDES_ZGUIDESKU, ZTI_DESTINATION.ZID as ZTIDES_ZID FROM ZVISIT"
                + " JOIN ZTRIP ON ZTRIP.Z_PK = ZVISIT.ZTRIP JOIN ZVOYAGE ON ZVOYAGE.ZMAINTRIP = ZTRIP.ZIDSHARE"
                + " JOIN ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.ZVOYAGEID = ZVOYAGE.ZIDMTRIP AND ZTI_TRIPROLE_RELATION.ZISMAIN = 1"
                + " LEFT JOIN ZPOI ON ZPOI.ZIDMTRIP = ZVISIT.ZPOI AND ZPOI.ZIDSHARE = ZVISIT.ZPOIIDSHARE AND ZPOI.ZIDLOCAL = ZVISIT.ZPOIIDLOCAL"
                + " LEFT JOIN ZTI_DESTINATION ON ZTI_DESTINATION.ZVOYAGEID = ZVOYAGE.ZIDMTRIP AND ZTI_DESTINATION.ZDAYNUMBER = ZVISIT.ZDAYNUMBER"
                + " WHERE ifnull(ZVISIT.ZREMINDER, '') != ''", null);
    }

    public static Cursor queryTourPois(int tourId, String dateType, String keyPrefix, TripDatabase db) {
        return db.rawQuery2(" SELECT ZPOI.* FROM ZPOI LEFT JOIN ZPOIRELATION ON ZPOIRELATION.ZTOPOI = ZPOI.ZIDMTRIP"
                + " WHERE ZPOIRELATION.ZFROMPOI = ? ORDER BY ZPOIRELATION.ZPOSITION ASC", new String[]{String.valueOf(tourId)});
    }

    public static Cursor queryGuidesList(TripDatabase db) {
        return db.rawQuery2(" SELECT ZGUIDE.ZSKU AS ZGUIDE_zsku, ZGUIDE.ZNAME AS ZGUIDE_ZNAME FROM ZGUIDE ORDER BY ZGUIDE.ZNAME ASC", null);
    }

    public static Cursor queryDownloadedDestinations(TripDatabase db) {
        // The destinations whose guide has downloaded data, under the names the delete worker reads.
        return db.rawQuery2(" SELECT ZTI_DESTINATION.ZGUIDESKU AS ZTIDES_ZGUIDESKU, ZTI_DESTINATION.ZID AS ZTI_R_ZIDM FROM ZTI_DESTINATION"
                + " WHERE ZTI_DESTINATION.ZGUIDESKU IN (SELECT ZSKU FROM ZDATADOWNLOAD)", null);
    }

    public static Cursor queryDestinationById(int shareId, BaseDao db) {
        return db.rawQuery2(" SELECT * FROM ZTRIP WHERE ZTRIP.ZIDSHARE = ? LIMIT 1", new String[]{String.valueOf(shareId)});
    }

    public static void fillDestinationFields(Trip trip, Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            Trip.fillFromCursor(true, trip, cursor);
        }
    }

    /** Forgets the downloads of the given skus (comma separated). */
    public static void clearDestinationDownload(String skus, TripDatabase db) {
        if (skus == null || skus.isEmpty()) {
            return;
        }
        for (String sku : skus.split(",")) {
            db.rawQuery2(" DELETE FROM ZDATADOWNLOAD WHERE ZSKU = ?", new String[]{sku.trim()}).close();
        }
    }

    /** The offline map packages of a destination. */
    public static ArrayList<String> getSkPackageNames(int destinationId, TripDatabase db) {
        ArrayList<String> names = new ArrayList<>();
        // The destination's own map package, else the package whose bounds hold it (as the selected
        // guide's map package is found without a guide).
        try (Cursor cursor = db.rawQuery2(" SELECT coalesce(NULLIF(ZTI_DESTINATION.ZMLPKG,''), ( SELECT ZSKU FROM ZMAPMETADATA"
                + " LEFT JOIN ZTI_DESTINATION DEST ON DEST.ZID = ZTI_DESTINATION.ZID"
                + " WHERE ZMAPMETADATA.ZMINLATITUDE <= DEST.ZLATITUDE AND ZMAPMETADATA.ZMAXLATITUDE >= DEST.ZLATITUDE"
                + " AND ZMAPMETADATA.ZMINLONGITUDE <= DEST.ZLONGITUDE AND ZMAPMETADATA.ZMAXLONGITUDE >= DEST.ZLONGITUDE AND ZISAIRPORT = 0"
                + " ORDER BY (ABS(DEST.ZLATITUDE - ((ZMAXLATITUDE + ZMINLATITUDE) / 2)) + ABS(DEST.ZLONGITUDE - ((ZMAXLONGITUDE + ZMINLONGITUDE) / 2))) LIMIT 1 ))"
                + " FROM ZTI_DESTINATION WHERE ZTI_DESTINATION.ZID = ?", new String[]{String.valueOf(destinationId)})) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    names.add(cursor.getString(0));
                }
            }
        }
        return names;
    }

    /** The transports of a voyage (of every voyage for -1): the transport's id, then its voyage's. */
    public static Cursor queryTransports(int tripId, TripDatabase db) {
        String type = String.valueOf(com.velbevik.dao.model.container.travel.Trip.TRANSPORT.getId());
        String sql = " SELECT DISTINCT ZTI_TRANSPORT.ZID, ZTI_RELATION.ZVOYAGEID FROM ZTI_RELATION"
                + " JOIN ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID WHERE ZTI_RELATION.ZTRIPTYPEID = ?";
        return tripId == -1 ? db.rawQuery2(sql, new String[]{type})
                : db.rawQuery2(sql + " AND ZTI_RELATION.ZVOYAGEID = ?", new String[]{type, String.valueOf(tripId)});
    }

    public static Cursor queryAirplaneTransports(TripDatabase db) {
        return db.rawQuery2(" SELECT ZTI_TRANSPORT.ZID as ZTITRA_ZID, ZTI_TRANSPORT.ZSTARTDATE_TZR as ZTITRA_ZSTARTDATE_TZR,"
                + " ZTI_TRANSPORT.ZDATA as ZTITRA_ZDATA, ZTI_TRANSPORT.ZAIRLINE_COMPANY as ZTITRA_ZAIRLINE_COMPANY,"
                + " ZTI_TRANSPORT.ZDEPARTURE_CITY as ZTITRA_ZDEPARTURE_CITY, ZTI_TRANSPORT.ZARRIVAL_CITY as ZTITRA_ZARRIVAL_CITY,"
                + " ZTI_TRIPROLE_RELATION.ZVOYAGEID as ZVOYAGE_ZIDMTRIP FROM ZTI_TRANSPORT"
                + " JOIN ZTI_TRIPROLE_RELATION ON ZTI_TRIPROLE_RELATION.ZVOYAGEID = ZTI_TRANSPORT.ZVOYAGEID"
                + " WHERE ZTI_TRIPROLE_RELATION.ZISMAIN = 1 AND ZTI_TRANSPORT.ZTRANSPORT_TYPE = 'Plane'", null);
    }

    /**
     * The transports and accommodations of the main trip, by start date: id, start, end, name,
     * kind ("transport" or "accommodation") and transport type.
     */
    public static Cursor queryTransportAndAccommodationSegments(TripDatabase db) {
        String from = " FROM ZTI_TRIPROLE_RELATION left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID ";
        return db.rawQuery2(" SELECT ZTI_TRANSPORT.ZID, ZTI_TRANSPORT.ZSTARTDATE, ZTI_TRANSPORT.ZENDDATE, ZTI_TRANSPORT.ZNAME, 'transport' AS ZKIND, ZTI_TRANSPORT.ZTRANSPORT_TYPE"
                + from + BaseDao.tripRoleRelationJoin(com.velbevik.dao.model.container.travel.Trip.TRANSPORT)
                + " JOIN ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID WHERE ZTI_TRIPROLE_RELATION.zismain=1"
                + " UNION ALL SELECT ZTI_ACCOMMODATION.ZID, ZTI_ACCOMMODATION.ZSTARTDATE, ZTI_ACCOMMODATION.ZENDDATE, ZTI_ACCOMMODATION.ZNAME, 'accommodation' AS ZKIND, NULL"
                + from + BaseDao.tripRoleRelationJoin(com.velbevik.dao.model.container.travel.Trip.ACCOMMODATION)
                + " JOIN ZTI_ACCOMMODATION ON ZTI_ACCOMMODATION.ZID = ZTI_RELATION.ZTRIPITEMID WHERE ZTI_TRIPROLE_RELATION.zismain=1"
                + " ORDER BY 2 ASC", null);
    }

    /**
     * One row of queryTransportAndAccommodationSegments as the card of its booking: the segment's
     * id, its kind as the segment type the card is fetched by, its name and its dates.
     */
    public static app.pelterex.VccItem readTransportSegment(Cursor cursor) {
        app.pelterex.VccItem item = new app.pelterex.VccItem(cursor.getInt(0));
        item.validFrom = app.helpers.AppHelper.toUtcDateTime(cursor.getLong(1));
        item.validUntil = app.helpers.AppHelper.toUtcDateTime(cursor.getLong(2));
        item.title = cursor.getString(3);
        item.code = cursor.getString(4);
        item.category = cursor.getString(4);
        item.transportType = cursor.getString(5);
        return item;
    }

    /** The JSON of a transport of a voyage, null when it is not stored. */
    public static String queryTransportData(int transportId, int voyageId, TripDatabase db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZTI_TRANSPORT.ZDATA AS ZTITRA_ZDATA FROM ZTI_TRIPROLE_RELATION"
                + " left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                + BaseDao.tripRoleRelationJoin(com.velbevik.dao.model.container.travel.Trip.TRANSPORT)
                + " JOIN ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID"
                + " WHERE ZVOYAGE.ZIDMTRIP = ? AND ZTI_TRANSPORT.ZID = ? LIMIT 1",
                new String[]{String.valueOf(voyageId), String.valueOf(transportId)})) {
            return cursor != null && cursor.moveToFirst() ? com.bumptech.glide.d_2.getDecryptedString("ZTITRA_ZDATA", cursor, db.appContext) : null;
        }
    }

    /** The JSON of a trip element (transport, accommodation, activity, cruise) by its id. */
    public static JSONObject queryTripItemJson(int id, Object type, BaseDao db) {
        String table = "ZTI_" + String.valueOf(type).toUpperCase(java.util.Locale.US);
        try (Cursor cursor = db.rawQuery2(" SELECT ZDATA FROM " + table + " WHERE ZID = ? LIMIT 1", new String[]{String.valueOf(id)})) {
            String data = cursor != null && cursor.moveToFirst() ? com.bumptech.glide.d_2.getDecryptedString("ZDATA", cursor, db.appContext) : null;
            if (!AppUtils.isBlank(data)) {
                return new JSONObject(data);
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    public static JSONObject getElementJson(int id, Object type, BaseDao db) {
        return queryTripItemJson(id, type, db);
    }

    /** The end of the main voyage's trip. */
    public static OffsetDateTime queryVoyageEndTime(TripDatabase db) {
        LocalDateTimeRange range = LocalDateTimeRange.of(time.TimeUtils.getTripRange(db));
        return range == null ? null : range.end;
    }

    public static Cancelable queryVoyageInfo(TripDatabase db) {
        try (Cursor cursor = app.time.TimeUtils.queryTripCursor(db)) {
            return cursor != null && cursor.moveToFirst() ? app.time.TimeUtils.readCancelableFrom(cursor, db.appContext) : null;
        }
    }

    private static final class LocalDateTimeRange {
        final OffsetDateTime start;
        final OffsetDateTime end;

        LocalDateTimeRange(OffsetDateTime start, OffsetDateTime end) {
            this.start = start;
            this.end = end;
        }

        static LocalDateTimeRange of(java.time.LocalDateTime[] range) {
            return range == null ? null : new LocalDateTimeRange(range[0].atOffset(ZoneOffset.UTC), range[1].atOffset(ZoneOffset.UTC));
        }
    }

    // ---- texts ----

    /** "Day N" for a day of the trip, followed by the visit's name when there is one. */
    public static String getDayTitle(int dayNumber, GuideItem item, Object record, Context context) {
        String day = context.getString(R.string.Day) + " " + dayNumber;
        if (record instanceof VisitRecord && ((VisitRecord) record).name != null) {
            return day + " - " + ((VisitRecord) record).name;
        }
        return day;
    }

    /** The name shown for a locked destination: the guide's name, or the row's city. */
    public static String getDestinationName(Object visit, String guideName, Cursor cursor) {
        if (guideName != null && !guideName.isEmpty()) {
            return guideName;
        }
        int index = cursor.getColumnIndex("ZDS_ZNAME");
        return index > -1 && cursor.getString(index) != null ? cursor.getString(index) : "";
    }

    /** "1h 30" from the transport's duration in minutes. */
    public static String getTransportDurationText(JSONObject transport, Context context) {
        int minutes = transport.optInt("duration", 0);
        if (minutes <= 0) {
            return "";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return hours > 0 ? (rest > 0 ? hours + "h " + String.format(java.util.Locale.US, "%02d", rest) : hours + "h") : rest + "min";
    }

    public static String getCheckInLink(JSONObject transport, Context context) {
        String link = transport.optString("check_in_url", "");
        return link.isEmpty() ? null : link;
    }

    /** Hours before departure at which the check-in reminder fires, 24 when unset. */
    public static int getPreCheckInTime(JSONObject transport) {
        return transport.optInt("pre_checkin_time", 24);
    }

    // ---- flight status ----

    public static ReminderMode getTripMode(OffsetDateTime departure, OffsetDateTime estimated, boolean isTracked, boolean cancelled) {
        if (cancelled) {
            return ReminderMode.MODE_CANCELED;
        }
        if (!isTracked || departure == null || estimated == null) {
            return ReminderMode.MODE_NONE;
        }
        if (estimated.isAfter(departure)) {
            return ReminderMode.MODE_DELAY;
        }
        return estimated.isBefore(departure) ? ReminderMode.MODE_EARLY : ReminderMode.MODE_ON_TIME;
    }

    public static int getTripModeColor(ReminderMode mode, boolean cancelled, Context context) {
        switch (mode) {
            case MODE_CANCELED:
            case MODE_DELAY:
                return ContextCompat.getColor(context, R.color.buttonDestructiveColor);
            case MODE_EARLY:
            case MODE_ON_TIME:
                return ContextCompat.getColor(context, R.color.green);
            default:
                return ContextCompat.getColor(context, R.color.darkGreyColor);
        }
    }

    /** 0 before the range, 1 within it, 2 after it, -1 when the dates are unknown or invalid. */
    public static int getTimeStatus(OffsetDateTime start, OffsetDateTime end, boolean invalid, boolean deviceLocalTime) {
        if (invalid || start == null || end == null) {
            return -1;
        }
        OffsetDateTime now = OffsetDateTime.now();
        if (now.isBefore(start)) {
            return 0;
        }
        return now.isAfter(end) ? 2 : 1;
    }

    public static int getStatusColor(int status, boolean showDetails, Context context) {
        switch (status) {
            case 1:
                return ContextCompat.getColor(context, R.color.green);
            case 2:
                return ContextCompat.getColor(context, R.color.darkGreyColor);
            default:
                return ContextCompat.getColor(context, R.color.mainColor);
        }
    }

    // ---- system ----

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Opens the camera of the expense screen for a receipt photo, whose result comes back to the
     * launcher's handler; without the camera permission it is asked for first, through the screen's
     * permission launcher (categoryPicker), whose grants open the camera then.
     */
    public static void launchCameraCapture(ActivityResultLauncher launcher, ExpenseEditFragment fragment) {
        if (launcher != null && fragment.getContext() != null) {
            ResultDispatch.attach(new Registration((e.c_2) launcher), new Registration((e.c_2) fragment.categoryPicker), fragment);
        }
    }

    /**
     * After a camera dialog of the expense screen, by the dialog's code: 1 asks for the camera
     * permission (categoryPicker), 2 opens the app's settings (currencyPicker, which opens the camera
     * on return).
     */
    public static void handlePermissionResult(int dialogCode, ActivityResultLauncher categoryPicker, ActivityResultLauncher currencyPicker, ExpenseEditFragment fragment) {
        if (dialogCode == 1 && categoryPicker != null) {
            GuideUtilsKt.launchPermissionRequest(new String[]{Manifest.permission.CAMERA}, categoryPicker);
        } else if (dialogCode == 2 && currencyPicker != null) {
            AppUtils.openAppSettings((ResultLauncher) currencyPicker, fragment);
        }
    }

    // ---- zip and text ----

    /** Reads until len bytes are read or the stream ends; returns the count read. */
    public static int readUpTo(InputStream in, byte[] buffer, int offset, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = in.read(buffer, offset + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /** A DOS date and time (as zip headers hold them) to Java millis. */
    public static long dosToJavaTime(long dosTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, (int) ((dosTime >> 25) & 0x7f) + 1980);
        calendar.set(Calendar.MONTH, (int) ((dosTime >> 21) & 0x0f) - 1);
        calendar.set(Calendar.DATE, (int) (dosTime >> 16) & 0x1f);
        calendar.set(Calendar.HOUR_OF_DAY, (int) (dosTime >> 11) & 0x1f);
        calendar.set(Calendar.MINUTE, (int) (dosTime >> 5) & 0x3f);
        calendar.set(Calendar.SECOND, (int) (dosTime << 1) & 0x3e);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A password as bytes, in UTF-8 or in the platform's default charset. */
    public static byte[] toBytes(char[] password, boolean utf8) {
        Charset charset = utf8 ? StandardCharsets.UTF_8 : Charset.defaultCharset();
        ByteBuffer buffer = charset.encode(CharBuffer.wrap(password));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }

    // ---- emoji font load (app.refresh2.DispatchRunnable kind 26 reports to its loader's callback) ----

    /**
     * The loaded emoji metadata. No TripHelpers is ever made (its constructor is private), so a
     * loader's callback of this type stays null and nothing reaches here.
     */
    public void onLoaded(app.dispatch.HeaderViews metadata) {
    }

    /** The font load failed; see {@link #onLoaded}. */
    public void onFailed(Throwable throwable) {
    }
}
