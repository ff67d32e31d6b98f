/*
 * Converts epoch seconds read from the database into UTC date-times.
 */
package app.dates;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/** Database timestamps (seconds since 1970) to dates. */
public final class DateConverter {
    private DateConverter() {
    }

    public static OffsetDateTime toUtcDateTime(long seconds) {
        // The offset is fixed at UTC regardless of the device's time zone.
        return Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC);
    }
}
