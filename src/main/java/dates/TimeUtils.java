package dates;

import app.guide.store.BaseDao;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/**
 * Day arithmetic of trips and schedules. Stored dates are seconds since 1970; a date without
 * offset is taken as UTC.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static OffsetDateTime now() {
        return OffsetDateTime.now(ZoneOffset.UTC);
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** Whole calendar days from the day of a to the day of b. */
    public static long daysBetween(OffsetDateTime a, OffsetDateTime b) {
        return ChronoUnit.DAYS.between(a.toLocalDate(), b.toLocalDate());
    }

    public static long daySpan(OffsetDateTime start, OffsetDateTime end) {
        return daysBetween(start, end);
    }

    /** The zero-based day of now within start..end, or -1 outside it. */
    public static int dayIndexInRange(OffsetDateTime now, OffsetDateTime start, OffsetDateTime end) {
        if (now == null || start == null || end == null || !isWithin(startOfDay(now), startOfDay(start), end)) {
            return -1;
        }
        return (int) daysBetween(start, now);
    }

    /** The index of the last period that has begun at date; -1 before the first. */
    public static int indexIn(OffsetDateTime date, OffsetDateTime[] periods) {
        int index = -1;
        for (int i = 0; date != null && periods != null && i < periods.length; i++) {
            if (periods[i] != null && !date.isBefore(periods[i])) {
                index = i;
            }
        }
        return index;
    }

    public static OffsetDateTime startOfDay(OffsetDateTime date) {
        return date == null ? null : date.truncatedTo(ChronoUnit.DAYS);
    }

    /** Whether the two dates fall on the same calendar date. */
    public static boolean isSameDay(OffsetDateTime a, OffsetDateTime b) {
        return a != null && b != null && a.toLocalDate().isEqual(b.toLocalDate());
    }

    /** The date's calendar day at the time of day and offset of reference. */
    public static OffsetDateTime alignTo(OffsetDateTime date, OffsetDateTime reference) {
        return OffsetDateTime.of(date.toLocalDate(), reference.toLocalTime(), reference.getOffset());
    }

    /** The last instant of the day of date. */
    public static LocalDateTime endOfRange(LocalDateTime date) {
        return date.with(LocalTime.MAX);
    }

    public static boolean isWithin(OffsetDateTime date, OffsetDateTime start, OffsetDateTime end) {
        return date != null && start != null && end != null && !date.isBefore(start) && !date.isAfter(end);
    }

    public static boolean isBetween(OffsetDateTime date, OffsetDateTime start, OffsetDateTime end) {
        return isWithin(date, start, end);
    }

    public static boolean isBetween(LocalDateTime date, LocalDateTime start, LocalDateTime end) {
        return date != null && start != null && end != null && !date.isBefore(start) && !date.isAfter(end);
    }

    public static OffsetDateTime earliest(OffsetDateTime a, OffsetDateTime b) {
        return a == null ? b : b == null ? a : a.isBefore(b) ? a : b;
    }

    /** The later of the two dates, so that a range does not start before now. */
    public static OffsetDateTime adjust(OffsetDateTime now, OffsetDateTime start) {
        return now == null ? start : start == null ? now : start.isBefore(now) ? now : start;
    }

    /** Compares two dates; a missing date comes after any date. */
    public static int compareDateTimes(OffsetDateTime a, OffsetDateTime b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? 1 : -1;
        }
        return a.compareTo(b);
    }

    public static String toIsoString(OffsetDateTime date) {
        return date == null ? "" : date.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** "HH:mm" or "HH:mm:ss"; null when the text is no time. */
    public static LocalTime parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return LocalTime.parse(text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public static OffsetDateTime fromEpochSeconds(long seconds, ZoneOffset offset) {
        return Instant.ofEpochSecond(seconds).atOffset(offset != null ? offset : ZoneOffset.UTC);
    }

    public static OffsetDateTime ofEpochSeconds(long seconds) {
        return fromEpochSeconds(seconds, null);
    }

    /** Seconds since 1970 at the offset (UTC when none); null for 0 or less. */
    public static OffsetDateTime toOffsetDateTime(long seconds, ZoneOffset offset) {
        return seconds <= 0L ? null : fromEpochSeconds(seconds, offset);
    }

    public static OffsetDateTime toOffsetDateTime(LocalDateTime date, ZoneOffset offset) {
        return date == null ? null : date.atOffset(offset != null ? offset : ZoneOffset.UTC);
    }

    /** Seconds since 1970 as a UTC date-time; null for 0 or less. */
    public static LocalDateTime toLocalDateTime(long seconds) {
        return seconds <= 0L ? null : LocalDateTime.ofEpochSecond(seconds, 0, ZoneOffset.UTC);
    }

    public static LocalDateTime epochToLocalDateTime(long seconds) {
        return toLocalDateTime(seconds);
    }

    public static OffsetDateTime applyLocalTime(OffsetDateTime date, LocalTime time) {
        return date == null || time == null ? date : date.with(time);
    }

    /** The day of date at the time of day of time. */
    public static LocalDateTime combineDates(LocalDateTime date, LocalDateTime time) {
        return time == null ? date : date.toLocalDate().atTime(time.toLocalTime());
    }

    public static LocalDateTime normalizeNow(LocalDateTime date) {
        return date.truncatedTo(ChronoUnit.MINUTES);
    }

    public static OffsetDateTime normalizeTime(OffsetDateTime date) {
        return date == null ? null : date.truncatedTo(ChronoUnit.MINUTES);
    }

    public static Duration durationBetween(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end);
    }

    public static Duration durationUntil(OffsetDateTime date) {
        return Duration.between(now(), date);
    }

    public static int getCurrentVoyageId(BaseDao db) {
        return app.time.TimeUtils.getCurrentVoyageId(db);
    }

    public static app.geo.CityBounds getCurrentCity(BaseDao db) {
        return time.TimeUtils.getCurrentCity(db);
    }

    /** The first and last day of the main trip, null when it has no dates. */
    public static LocalDateTime[] loadDateRange(BaseDao db) {
        return time.TimeUtils.getTripRange(db);
    }

    public static LocalDateTime[] getTripTimes(BaseDao db) {
        return loadDateRange(db);
    }

    public static LocalDateTime[] readTripBounds(BaseDao db) {
        return loadDateRange(db);
    }

    /** The dates read as UTC, null when there are none. */
    public static OffsetDateTime[] toDateTimes(LocalDateTime[] dates) {
        return dates == null ? null : new OffsetDateTime[]{dates[0].atOffset(ZoneOffset.UTC), dates[1].atOffset(ZoneOffset.UTC)};
    }

    /** The main trip is left out when it has no dates or, with checkEnd, when it is over. */
    public static boolean isExcluded(boolean checkEnd, BaseDao db) {
        return time.TimeUtils.isInactive(checkEnd, db);
    }

    public static Duration between(OffsetDateTime start, OffsetDateTime end) {
        return Duration.between(start, end);
    }

    /** The stored JSON of the main voyage, null when there is none. */
    public static org.json.JSONObject getOnlineCheckInConfig(BaseDao db) {
        try (android.database.Cursor cursor = db.rawQuery2(" SELECT ZVOYAGE.zjson as ZZVOYAGEJSON FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 ", null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String json = com.bumptech.glide.d_2.getDecryptedString("ZZVOYAGEJSON", cursor, db.appContext);
            return json == null || json.trim().isEmpty() ? null : new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * The voyages of the trip list. Active ones (open-ended, not yet over, or main) come first
     * with the main one on top; the others are the archive.
     */
    public static android.database.Cursor queryVoyageCursor(boolean active, BaseDao db) {
        String current = "( ifnull(ZTI_TRIPROLE_RELATION.zenddate,-1) < 1 or ifnull(ZTI_TRIPROLE_RELATION.zstartdate,-1) < 1"
                + " or ZTI_TRIPROLE_RELATION.zenddate >= ? or ZTI_TRIPROLE_RELATION.zismain=1 )";
        return db.rawQuery2(" SELECT ZVOYAGE.ZIDMTRIP as ZVOYAGE_ZIDMTRIP , ZVOYAGE.ZNAME as ZVOYAGE_ZNAME , zvoyage.ZIDENTIFIER as ZVOYAGE_IDENTIFIER ,"
                + " ZVOYAGE.ZBOOKINGSTATUS as ZVOYAGE_ZBOOKINGSTATUS , ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE ,"
                + " ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE , ZTI_TRIPROLE_RELATION.ZTRIPROLEID as ZTI_T_ROLE_ZTRIPROLEID"
                + " FROM ZTI_TRIPROLE_RELATION left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID"
                + " WHERE ZVOYAGE.ZIDMTRIP is not null and " + (active ? current : "not " + current)
                + " ORDER BY ZTI_TRIPROLE_RELATION.zismain desc, ZTI_TRIPROLE_RELATION.ZSTARTDATE " + (active ? "asc" : "desc"),
                new String[]{String.valueOf(Instant.now().getEpochSecond())});
    }
}
