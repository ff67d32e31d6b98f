package dates;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

/**
 * A message time in the device's time zone, and whether it falls on yesterday.
 */
public final class CursorQuery {

    private CursorQuery() {
    }

    public static ZonedDateTime toZonedDateTime(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault());
    }

    public static ZonedDateTime toDateTime(Date date) {
        return toZonedDateTime(date);
    }

    public static boolean isYesterday(Date date) {
        return date != null && toZonedDateTime(date).toLocalDate().isEqual(LocalDate.now().minusDays(1));
    }
}
