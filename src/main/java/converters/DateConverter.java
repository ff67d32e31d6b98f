package converters;

/** Database timestamps to dates; see app.dates.DateConverter. */
public final class DateConverter {
    private DateConverter() {
    }

    public static java.time.OffsetDateTime toUtcDateTime(long seconds) {
        return app.dates.DateConverter.toUtcDateTime(seconds);
    }
}
