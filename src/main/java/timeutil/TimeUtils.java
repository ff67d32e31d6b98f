package timeutil;

import android.database.Cursor;

import androidx.work.Data;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;

import app.geo.CityBounds;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;

import com.velbevik.dao.model.container.travel.TripRole;

/** Dates, times and durations, and the trip role and bounds stored with a trip. */
public final class TimeUtils {

    private TimeUtils() {
    }

    // ---- now ----

    /** Milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static OffsetDateTime nowOffset() {
        return OffsetDateTime.now();
    }

    public static long nowInSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static long currentEpochSeconds() {
        return nowInSeconds();
    }

    public static long currentSeconds() {
        return nowInSeconds();
    }

    public static Long currentTimestamp() {
        return nowInSeconds();
    }

    /** SQLite's current time in epoch seconds. */
    public static String getNowSql() {
        return " strftime('%s','now') ";
    }

    // ---- conversions ----

    public static long toEpochSeconds(OffsetDateTime time) {
        return time.toEpochSecond();
    }

    public static long toEpochSeconds(ZonedDateTime time) {
        return time.toEpochSecond();
    }

    /** The instant in the given zone, or in the device's zone when none is given. */
    public static OffsetDateTime fromEpochSeconds(long seconds, ZoneId zone) {
        ZoneId z = zone == null ? ZoneId.systemDefault() : zone;
        return Instant.ofEpochSecond(seconds).atZone(z).toOffsetDateTime();
    }

    /** A local time of the device as UTC. */
    public static LocalDateTime toUtc(LocalDateTime local) {
        return local == null ? null
                : local.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
    }

    public static OffsetDateTime withLocalTime(OffsetDateTime time, LocalTime localTime) {
        return time.with(localTime);
    }

    /** The first and last day of the main trip as {start, end}, null when it has no dates. */
    public static LocalDateTime[] getMealWindow(BaseDao db) {
        return time.TimeUtils.getTripRange(db);
    }

    /** The day of when at the time of day of time. */
    public static LocalDateTime atTimeOf(LocalDateTime when, LocalDateTime time) {
        return when.toLocalDate().atTime(time.toLocalTime());
    }

    public static LocalDateTime endOfDay(LocalDateTime time) {
        return time.with(LocalTime.MAX);
    }

    public static LocalDateTime nextDayStart(LocalDateTime time) {
        return time.toLocalDate().plusDays(1).atStartOfDay();
    }

    // ---- comparisons and durations ----

    public static boolean isBetween(LocalDateTime time, LocalDateTime start, LocalDateTime end) {
        return time != null && start != null && end != null && !time.isBefore(start) && !time.isAfter(end);
    }

    public static boolean equalDateTimes(OffsetDateTime first, OffsetDateTime second) {
        return first == null ? second == null : second != null && first.isEqual(second);
    }

    public static long daysBetween(OffsetDateTime start, OffsetDateTime end) {
        return ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate());
    }

    public static Duration between(Temporal start, Temporal end) {
        return Duration.between(start, end);
    }

    public static Duration durationBetween(Temporal start, Temporal end) {
        return Duration.between(start, end);
    }

    public static Duration durationUntil(OffsetDateTime time) {
        return Duration.between(OffsetDateTime.now(), time);
    }

    /** The time at the given offset, UTC when none is given. */
    public static OffsetDateTime formatDateTime(LocalDateTime time, ZoneOffset offset) {
        return time == null ? null : time.atOffset(offset == null ? ZoneOffset.UTC : offset);
    }

    // ---- work data ----

    /** Throws when the data is too large to be handed to a worker. */
    public static void checkData(Object data) {
        if (data instanceof Data && ((Data) data).toByteArray().length > Data.MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + Data.MAX_DATA_BYTES + " bytes when serialized");
        }
    }

    // ---- trips ----

    /** The SQL condition that selects the main trip in the given role relation table. */
    public static String getTripRoleFilter(String table) {
        return " " + table + ".zismain=1 ";
    }

    public static boolean isTripAvailable(int voyageId, TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT 1 FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID=?",
                new String[]{String.valueOf(voyageId)})) {
            return cursor != null && cursor.moveToFirst();
        }
    }

    /** The stored role for the trip, or null. */
    public static TripRole getRole(int voyageId, TripDatabase db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZTRIPROLEID FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID=?",
                new String[]{String.valueOf(voyageId)})) {
            return cursor != null && cursor.moveToFirst() ? TripRole.getRoleById(cursor.getInt(0)) : null;
        }
    }

    public static void setRole(int voyageId, TripRole role, TripDatabase db) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("ZTRIPROLEID", role.getId());
        if (db.update2("ZTI_TRIPROLE_RELATION", "ZVOYAGEID=?", values, new String[]{String.valueOf(voyageId)}) <= 0) {
            values.put("ZVOYAGEID", voyageId);
            db.insert2("ZTI_TRIPROLE_RELATION", values);
        }
    }

    /** The number of trips stored on the device. */
    public static int countTrips(BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT count(*) FROM ZTI_TRIPROLE_RELATION", null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The trip that ends last, with ZIS_PAST_15DAYS_TRIP 1 while its end is less than 15 days
     * ago or still ahead.
     */
    public static Cursor queryLatestTrip(BaseDao db) {
        return db.rawQuery2("SELECT ZVOYAGEID, CASE WHEN ZENDDATE >= strftime('%s','now','-15 days') THEN 1 ELSE 0 END"
                + " AS ZIS_PAST_15DAYS_TRIP FROM ZTI_TRIPROLE_RELATION ORDER BY ZENDDATE DESC LIMIT 1", null);
    }

    /** The id of the main trip, which its reminders are keyed by; -1 without one. */
    public static int statusOf(BaseDao db) {
        try (Cursor cursor = db.rawQuery2("SELECT ZVOYAGEID FROM ZTI_TRIPROLE_RELATION WHERE" + getTripRoleFilter("ZTI_TRIPROLE_RELATION"), null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    public static int getReminderRequestCode(BaseDao db) {
        return statusOf(db);
    }

    /** The bounding box of the selected guide, or null. */
    public static CityBounds getCityBounds(TripDatabase db) {
        String sku = GuideQueries.getSelectedGuideSku(db);
        if (sku == null) {
            return null;
        }
        try (Cursor cursor = CityBounds.queryByGuide(sku, db)) {
            return cursor != null && cursor.moveToFirst() ? CityBounds.fromCursor(cursor) : null;
        }
    }

    public static CityBounds findCityBounds(TripDatabase db) {
        return getCityBounds(db);
    }
}
