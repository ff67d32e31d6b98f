package app.time;

import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * Local dates as epoch numbers.
 */
public final class DateConverter {

    private DateConverter() {
    }

    /** The epoch time in milliseconds of a local date and time in the device's time zone. */
    public static long toEpochMillis(LocalDateTime dateTime) {
        return dateTime == null ? 0L : dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
