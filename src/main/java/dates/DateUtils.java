package dates;

/** The database's clock: seconds since 1970. */
public final class DateUtils {
    private DateUtils() {
    }

    public static long currentTimestamp() {
        return time.TimeUtils.currentTimestamp();
    }

    /** An ISO date-time text with offset; null when it cannot be read. */
    public static java.time.OffsetDateTime parse(String text) {
        return DateParser.parseOffsetDateTime(text);
    }
}
