package dates;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/** Stored dates (seconds since 1970) to dates. */
public final class DateParsing {
    private DateParsing() {
    }

    /** A UTC date; null for 0 or less. */
    public static OffsetDateTime epochSecondsToOffsetDateTime(long seconds) {
        return seconds <= 0L ? null : Instant.ofEpochSecond(seconds).atOffset(ZoneOffset.UTC);
    }
}
