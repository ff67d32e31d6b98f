package app.dates;

import java.time.OffsetDateTime;

/** A start and an end date, either of which may be unset. */
public class DateRange {
    public OffsetDateTime start;
    public OffsetDateTime end;

    public DateRange() {
    }

    public DateRange(OffsetDateTime start, OffsetDateTime end) {
        this.start = start;
        this.end = end;
    }
}
