package time;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

import app.poi.AnalyticsTracker;
import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.poi3.Trip;
import app.tasks.WorkData;
import settings.TripSettings;
import tour.TourPeriod;

/**
 * Date and time helpers of the trip screens: conversions between epoch values and dates, day
 * arithmetic, and the dates and ids of the current trip as the database holds them.
 */
public class TimeUtils {

    protected TimeUtils() {
    }

    // ---- now ----

    /** Seconds since 1970, the unit of the database's timestamp columns. */
    public static long currentTimestamp() {
        return System.currentTimeMillis() / 1000L;
    }

    public static long now() {
        return currentTimestamp();
    }

    public static long nowTimestamp() {
        return currentTimestamp();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** The start of today (UTC) in seconds, for comparisons with day-precision columns. */
    public static long currentDate() {
        return LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
    }

    public static OffsetDateTime currentDateTime() {
        return OffsetDateTime.now();
    }

    public static LocalDateTime getNow() {
        return LocalDateTime.now(ZoneOffset.UTC);
    }

    public static String urlOrEmpty() {
        return String.valueOf(currentTimestamp());
    }

    // ---- conversions ----

    public static OffsetDateTime fromEpochMillis(long millis) {
        return Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC);
    }

    /** Seconds since 1970 as a date at the given offset, UTC when none is given. */
    public static OffsetDateTime fromEpochSeconds(long seconds, ZoneOffset offset) {
        return Instant.ofEpochSecond(seconds).atOffset(offset != null ? offset : ZoneOffset.UTC);
    }

    /** A device time (install or update time) in the device's own zone. */
    public static LocalDateTime fromMillis(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    public static OffsetDateTime toDateTime(long seconds, ZoneOffset offset) {
        return fromEpochSeconds(seconds, offset);
    }

    public static LocalDateTime toLocalDateTime(OffsetDateTime dateTime) {
        return dateTime == null ? null : dateTime.toLocalDateTime();
    }

    public static long toMillis(OffsetDateTime dateTime) {
        return dateTime == null ? 0L : dateTime.toInstant().toEpochMilli();
    }

    public static long toTimestamp(OffsetDateTime dateTime) {
        return dateTime == null ? 0L : dateTime.toEpochSecond();
    }

    /** A local date-time shown as a date at the given offset, UTC when none is given. */
    public static OffsetDateTime toDisplayDate(LocalDateTime dateTime, ZoneOffset offset) {
        return dateTime == null ? null : dateTime.atOffset(offset != null ? offset : ZoneOffset.UTC);
    }

    /** "HH:mm" or "HH:mm:ss" to a time, null when the text is no time. */
    public static LocalTime parseLocalTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalTime.parse(text.trim());
        } catch (DateTimeParseException e) {
            try {
                return LocalTime.parse(text.trim(), DateTimeFormatter.ofPattern("H:mm"));
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    // ---- day arithmetic ----

    public static Duration between(long startMillis, long endMillis) {
        return Duration.ofMillis(endMillis - startMillis);
    }

    /** The later of the two. */
    public static LocalDateTime clampTo(LocalDateTime value, LocalDateTime min) {
        if (value == null) {
            return min;
        }
        return min != null && value.isBefore(min) ? min : value;
    }

    /** Calendar days from the first date to the second. */
    public static float countDays(OffsetDateTime start, OffsetDateTime end) {
        return ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate());
    }

    /** Whole days from the first date to the second, counted on their calendar dates. */
    public static long daysBetween(OffsetDateTime start, OffsetDateTime end) {
        return ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate());
    }

    /** The span between the two in days, with the fraction of a day. */
    public static double dayDifference(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end).toMinutes() / 1440.0d;
    }

    public static double diffDays(OffsetDateTime start, OffsetDateTime end) {
        return dayDifference(start, end);
    }

    public static Duration durationBetween(java.time.Instant start, java.time.Instant end) {
        return Duration.between(start, end);
    }

    public static Duration durationBetween(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end);
    }

    public static Duration durationUntil(OffsetDateTime end) {
        return Duration.between(OffsetDateTime.now(end.getOffset()), end);
    }

    /** The later of the date and the range start, at the start of its day. */
    public static OffsetDateTime startOfDay(OffsetDateTime date, OffsetDateTime rangeStart) {
        OffsetDateTime value = rangeStart != null && date.isBefore(rangeStart) ? rangeStart : date;
        return value.truncatedTo(ChronoUnit.DAYS);
    }

    /** The earlier of the date and the range end, at the end of its day. */
    public static OffsetDateTime endOfDay(OffsetDateTime date, OffsetDateTime rangeEnd) {
        OffsetDateTime value = rangeEnd != null && date.isAfter(rangeEnd) ? rangeEnd : date;
        return value.with(LocalTime.MAX);
    }

    public static OffsetDateTime truncateToDay(OffsetDateTime date) {
        return date == null ? null : date.truncatedTo(ChronoUnit.DAYS);
    }

    /** The date at 00:00 UTC of its own calendar day. */
    public static OffsetDateTime normalize(OffsetDateTime date) {
        return date == null ? null : date.toLocalDate().atStartOfDay().atOffset(ZoneOffset.UTC);
    }

    public static LocalDateTime normalizeDay(LocalDateTime date) {
        return date == null ? null : date.truncatedTo(ChronoUnit.DAYS);
    }

    public static LocalDateTime normalizeLocal(LocalDateTime date) {
        return normalizeDay(date);
    }

    public static boolean isInRange(OffsetDateTime date, OffsetDateTime start, OffsetDateTime end) {
        return date != null && start != null && end != null && !date.isBefore(start) && !date.isAfter(end);
    }

    /** The 1-based day number of the date in the range, -1 when it lies outside. */
    public static int indexOf(OffsetDateTime date, OffsetDateTime start, OffsetDateTime end) {
        if (date == null || start == null || end == null) {
            return -1;
        }
        return dayNumberFor(date.toLocalDateTime(), new LocalDateTime[]{start.toLocalDateTime(), end.toLocalDateTime()});
    }

    /** The index of the day in the list of days, compared on calendar dates; -1 when absent. */
    public static int indexOfDay(OffsetDateTime day, OffsetDateTime[] days) {
        if (day == null || days == null) {
            return -1;
        }
        LocalDate date = day.toLocalDate();
        for (int i = 0; i < days.length; i++) {
            if (days[i] != null && days[i].toLocalDate().equals(date)) {
                return i;
            }
        }
        return -1;
    }

    // ---- the current trip ----

    /** The main voyage's id, as app.time.TimeUtils.currentTripId gives it. */
    public static int getCurrentTripId(BaseDao db) {
        return app.time.TimeUtils.currentTripId(db);
    }

    public static int getTripId(BaseDao db) {
        return getCurrentTripId(db);
    }

    public static int currentDayNumber(BaseDao db) {
        Trip trip = Trip.getCurrent(db);
        return trip == null ? -1 : trip.currentDayNumber;
    }

    /** Whether a trip with dates exists, for the given guide or for any when -1. */
    public static boolean hasTrips(int guideId, BaseDao db) {
        String sql = " SELECT count(*) FROM ZTRIP WHERE ZTRIP.ZISTEMPLATE = 0 AND ZTRIP.ZSTARTDATE > 0 AND ZTRIP.ZENDDATE > 0"
                + (guideId > -1 ? " AND ZTRIP.ZGUIDE = ?" : "");
        try (Cursor cursor = db.rawQuery2(sql, guideId > -1 ? new String[]{String.valueOf(guideId)} : null)) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /** The first and last day of the current trip, null when it has no dates. */
    public static LocalDateTime[] getTripRange(BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZTRIP.ZSTARTDATE, ZTRIP.ZENDDATE FROM ZTRIP WHERE ZTRIP.ZISMAIN = 1 AND ZTRIP.ZISTEMPLATE = 0 LIMIT 1", null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.getLong(0) <= 0 || cursor.getLong(1) <= 0) {
                return null;
            }
            return new LocalDateTime[]{
                    LocalDateTime.ofEpochSecond(cursor.getLong(0), 0, ZoneOffset.UTC),
                    LocalDateTime.ofEpochSecond(cursor.getLong(1), 0, ZoneOffset.UTC)};
        }
    }

    public static LocalDateTime[] getTripDates(BaseDao db) {
        return getTripRange(db);
    }

    /** A trip is inactive when it has no dates or, with checkEnd, when its last day is over. */
    public static boolean isInactive(boolean checkEnd, BaseDao db) {
        LocalDateTime[] range = getTripRange(db);
        if (range == null) {
            return true;
        }
        return checkEnd && range[1].toLocalDate().isBefore(LocalDate.now(ZoneOffset.UTC));
    }

    /** The period shared with a partner: the dates of the main voyage's trip. */
    public static LocalDateTime[] loadPartnerPeriod(BaseDao db) {
        return getTripRange(db);
    }

    /** The sku of the selected guide, which URL templates name the guide by. */
    public static String getGuideIdentifier(BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZGUIDE.ZSKU FROM ZGUIDE WHERE ZGUIDE.ZISSELECTED = 1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /** The bounds of the selected guide's main city. */
    public static CityBounds getCurrentTrip(TripDatabase db) {
        String sku = getGuideIdentifier(db);
        if (sku == null || sku.isEmpty()) {
            return null;
        }
        try (Cursor cursor = CityBounds.queryByGuide(sku, db)) {
            return cursor != null && cursor.moveToFirst() ? CityBounds.fromCursor(cursor) : null;
        }
    }

    /** The id of the main voyage's group, the argument of the expense look-ups. */
    public static int queryArgument(BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT ZVOYAGE.ZIDMTRIP FROM ZTI_TRIPROLE_RELATION LEFT JOIN ZVOYAGE ON ZVOYAGE.ZIDMTRIP = ZTI_TRIPROLE_RELATION.ZVOYAGEID WHERE ZTI_TRIPROLE_RELATION.ZISMAIN = 1 LIMIT 1", null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** The permissions JSON of the main voyage (empty when it has none), null without its JSON. */
    public static JSONObject loadPermissions(BaseDao db) {
        JSONObject json = app.time.TimeUtils.getItineraryJson(db);
        if (json == null) {
            return null;
        }
        JSONObject permissions = json.optJSONObject("permissions");
        return permissions != null ? permissions : new JSONObject();
    }

    /** The settings row of the main voyage, with its trip dates and selected guide. */
    public static Cursor queryTripSettings(BaseDao db) {
        return db.rawQuery2(" SELECT ZVOYAGE.ZIDMTRIP AS ZVOYAGE_ZIDMTRIP, ZVOYAGE.ZJSON AS ZVOYAGE_ZJSON,"
                + " ZTI_TRIPROLE_RELATION.ZSTARTDATE AS ZTRIP_ZSTARTDATE, ZTI_TRIPROLE_RELATION.ZENDDATE AS ZTRIP_ZENDDATE,"
                + " ZGUIDE.ZIDMTRIP AS ZGUIDE_ZIDMTRIP, ZGUIDE.ZNAME AS ZGUIDE_ZNAME,"
                + " ZTI_TRIPROLE_RELATION.ZTRAVELTYPE AS ZVOYAGE_ZTRAVELTYPE"
                + " FROM ZTI_TRIPROLE_RELATION LEFT JOIN ZVOYAGE ON ZVOYAGE.ZIDMTRIP = ZTI_TRIPROLE_RELATION.ZVOYAGEID"
                + " LEFT JOIN ZGUIDE ON ZGUIDE.ZISSELECTED = 1 WHERE ZTI_TRIPROLE_RELATION.ZISMAIN = 1 LIMIT 1", null);
    }

    public static TripSettings readTripSettings(Cursor cursor, Context context) {
        TripSettings settings = new TripSettings();
        JSONObject json = null;
        // stored sealed (app.common.TimeUtils.saveVoyage)
        String unsealed = com.bumptech.glide.d_2.getDecryptedString("ZVOYAGE_ZJSON", cursor, context);
        if (!unsealed.trim().isEmpty()) {
            try {
                json = new JSONObject(unsealed);
            } catch (org.json.JSONException e) {
                json = null;
            }
        }
        if (json == null) {
            json = new JSONObject();
        }
        settings.showLanguageRow = json.optBoolean("show_language", false);
        settings.showVisitInfoRow = json.optBoolean("show_visit_info", false);
        settings.showCurrentDayRow = json.optBoolean("show_current_day", false);
        settings.showActivities = json.optBoolean("show_activities", true);
        settings.showFreeWifi = json.optBoolean("show_free_wifi", false);
        settings.showStopovers = json.optBoolean("show_stopovers", false);
        settings.hideFlights = json.optBoolean("hide_flights", false);
        settings.ancillaryCodes = json.optString("ancillaries", "");
        JSONObject currentDay = json.optJSONObject("current_day_ancillary");
        if (currentDay != null) {
            AnalyticsTracker ancillary = new AnalyticsTracker();
            ancillary.name = currentDay.optString("name", null);
            ancillary.symbol = currentDay.optString("symbol", null);
            ancillary.url = currentDay.optString("url", null);
            settings.currentDayAncillary = ancillary;
        }
        long start = cursor.getLong(cursor.getColumnIndexOrThrow("ZTRIP_ZSTARTDATE"));
        long end = cursor.getLong(cursor.getColumnIndexOrThrow("ZTRIP_ZENDDATE"));
        if (start > 0 && end > 0) {
            settings.tripRange = new OffsetDateTime[]{fromEpochSeconds(start, null), fromEpochSeconds(end, null)};
        }
        long secondStart = json.optLong("secondary_start", 0L);
        long secondEnd = json.optLong("secondary_end", 0L);
        if (secondStart > 0 && secondEnd > 0) {
            settings.secondaryRange = new OffsetDateTime[]{fromEpochSeconds(secondStart, null), fromEpochSeconds(secondEnd, null)};
        }
        settings.guideSku = cursor.getInt(cursor.getColumnIndexOrThrow("ZGUIDE_ZIDMTRIP"));
        settings.guideName = cursor.getString(cursor.getColumnIndexOrThrow("ZGUIDE_ZNAME"));
        // The travel type (4 and 5 are the holiday kinds that list stopovers by day).
        settings.type = cursor.getInt(cursor.getColumnIndexOrThrow("ZVOYAGE_ZTRAVELTYPE"));
        return settings;
    }

    /**
     * The tour of the main voyage, whose destinations the itinerary map lists (tripId, a cruise id,
     * only narrows those rows): its date range and the role's own period, both the main role's
     * dates, and its travel type.
     */
    public static Cursor queryTour(int tripId, BaseDao db) {
        return db.rawQuery2(" SELECT ZTI_TRIPROLE_RELATION.ZSTARTDATE AS ZTRIP_ZSTARTDATE, ZTI_TRIPROLE_RELATION.ZENDDATE AS ZTRIP_ZENDDATE,"
                + " ZTI_TRIPROLE_RELATION.ZSTARTDATE AS ZROLE_ZSTARTDATE, ZTI_TRIPROLE_RELATION.ZENDDATE AS ZROLE_ZENDDATE,"
                + " ZTI_TRIPROLE_RELATION.ZTRAVELTYPE AS ZROLE_ZTRAVELTYPE"
                + " FROM ZTI_TRIPROLE_RELATION WHERE ZTI_TRIPROLE_RELATION.ZISMAIN = 1 LIMIT 1", null);
    }

    public static TourPeriod readTour(Cursor cursor) {
        TourPeriod tour = new TourPeriod();
        long start = cursor.getLong(cursor.getColumnIndexOrThrow("ZTRIP_ZSTARTDATE"));
        long end = cursor.getLong(cursor.getColumnIndexOrThrow("ZTRIP_ZENDDATE"));
        if (start > 0 && end > 0) {
            tour.rangeDates = new OffsetDateTime[]{fromEpochSeconds(start, null), fromEpochSeconds(end, null)};
        }
        long roleStart = cursor.getLong(cursor.getColumnIndexOrThrow("ZROLE_ZSTARTDATE"));
        long roleEnd = cursor.getLong(cursor.getColumnIndexOrThrow("ZROLE_ZENDDATE"));
        if (roleStart > 0 && roleEnd > 0) {
            tour.rolePeriod = new OffsetDateTime[]{fromEpochSeconds(roleStart, null), fromEpochSeconds(roleEnd, null)};
        }
        tour.timezoneId = cursor.getInt(cursor.getColumnIndexOrThrow("ZROLE_ZTRAVELTYPE"));
        return tour;
    }

    /** The bounds of the current city, which the map of a new place starts from. */
    public static CityBounds fromSettings(TripDatabase db) {
        return getCurrentTrip(db);
    }

    /** Converts the request to work data, which checks its values before the worker reads them. */
    public static void prepareData(WorkData data) {
        data.toData();
    }

    public static boolean areEqual(Object a, Object b) {
        if (a instanceof OffsetDateTime && b instanceof OffsetDateTime) {
            return ((OffsetDateTime) a).isEqual((OffsetDateTime) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isBetween(LocalDateTime date, LocalDateTime start, LocalDateTime end) {
        return date != null && start != null && end != null && !date.isBefore(start) && !date.isAfter(end);
    }

    /** Seconds since 1970 within the range. */
    public static boolean isBetween(long seconds, LocalDateTime start, LocalDateTime end) {
        return isBetween(LocalDateTime.ofEpochSecond(seconds, 0, ZoneOffset.UTC), start, end);
    }

    /** Whether the time (a date or seconds since 1970) is not before the start of today. */
    public static boolean isCurrent(Object time) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        if (time instanceof OffsetDateTime) {
            return !((OffsetDateTime) time).toLocalDate().isBefore(today);
        }
        if (time instanceof LocalDateTime) {
            return !((LocalDateTime) time).toLocalDate().isBefore(today);
        }
        if (time instanceof Number) {
            return ((Number) time).longValue() >= currentDate();
        }
        return false;
    }

    /** The 1-based day of the trip range the date falls on, -1 outside the range. */
    public static int dayNumberFor(LocalDateTime date, LocalDateTime[] range) {
        if (date == null || range == null || range[0] == null || range[1] == null) {
            return -1;
        }
        long day = ChronoUnit.DAYS.between(range[0].toLocalDate(), date.toLocalDate());
        long last = ChronoUnit.DAYS.between(range[0].toLocalDate(), range[1].toLocalDate());
        return day < 0 || day > last ? -1 : (int) day + 1;
    }

    /** The day of the trip range whose destination the date belongs to: the nearest day. */
    public static int dayDestinationFor(LocalDateTime date, LocalDateTime[] range) {
        if (date == null || range == null || range[0] == null || range[1] == null) {
            return -1;
        }
        long day = ChronoUnit.DAYS.between(range[0].toLocalDate(), date.toLocalDate());
        long last = ChronoUnit.DAYS.between(range[0].toLocalDate(), range[1].toLocalDate());
        return (int) Math.max(0, Math.min(day, last)) + 1;
    }

    public static CityBounds getCurrentCity(BaseDao db) {
        return db instanceof TripDatabase ? getCurrentTrip((TripDatabase) db) : null;
    }

    public static app.guide.deeplink.TravelState getTravelState(int voyageId, BaseDao db) {
        return app.time.TimeUtils.getTravelState(voyageId, db);
    }

    /** Whether the main trip holds a flight. */
    public static boolean hasFlightInfo(BaseDao db) {
        try (Cursor cursor = db.rawQuery2(" SELECT count(ZTI_TRANSPORT.ZID) FROM ZTI_TRIPROLE_RELATION left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID "
                + BaseDao.tripRoleRelationJoin(com.velbevik.dao.model.container.travel.Trip.TRANSPORT)
                + " left join ZTI_TRANSPORT ON ZTI_TRANSPORT.ZID = ZTI_RELATION.ZTRIPITEMID WHERE ZTI_TRIPROLE_RELATION.zismain=1 AND ZTI_TRANSPORT.ztransport_type = ?",
                new String[]{"Plane"})) {
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /** The active places of a subject whose name holds the filter text, in the given order. */
    public static Cursor queryPoisBySubject(int subjectId, String sortOrder, String filterText, BaseDao db) {
        String order = "name".equalsIgnoreCase(sortOrder) ? "ZPOI.ZNAME ASC" : "ZPOI.ZPOPULARITYRANK ASC";
        return db.rawQuery2(" SELECT ZPOI.* FROM ZPOI WHERE ZPOI.ZISACTIVE = 1 AND ZPOI.ZHIDDEN = 0 AND ZPOI.ZSUBJECT = ?"
                + " AND ZPOI.ZNAME LIKE ? ORDER BY " + order,
                new String[]{String.valueOf(subjectId), "%" + (filterText == null ? "" : filterText) + "%"});
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setDetailText(android.widget.TextView view, CharSequence text) {
        if (text == null || text.length() == 0) {
            view.setVisibility(android.view.View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(android.view.View.VISIBLE);
        }
    }
}
