package datetime;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Conversions between the app's date values and epoch numbers.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** Despite its name, epoch seconds: the unit that ZTRIP's dates are read in (AppHelper.toUtcDateTime). */
    public static long toEpochMillis(OffsetDateTime dateTime) {
        return toEpochSeconds(dateTime);
    }

    public static long toEpochSeconds(OffsetDateTime dateTime) {
        return dateTime == null ? 0L : dateTime.toEpochSecond();
    }

    /** The local date and time of an epoch time in milliseconds. */
    public static LocalDateTime toLocalDateTime(long epochMillis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault());
    }

    public static OffsetDateTime toOffsetDateTime(ZonedDateTime dateTime) {
        return dateTime == null ? null : dateTime.toOffsetDateTime();
    }

    /** Both null, or the same instant. */
    public static boolean isSameTime(OffsetDateTime a, OffsetDateTime b) {
        return a == null ? b == null : b != null && a.isEqual(b);
    }

    public static boolean isBlankStatus(String status) {
        return status == null || status.trim().isEmpty();
    }
}
