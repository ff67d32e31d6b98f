package dates;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/** Server dates (ISO-8601 with offset) to dates. */
public final class DateParser {
    private DateParser() {
    }

    /** Null for a missing or unreadable text. */
    public static OffsetDateTime parseOffsetDateTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
