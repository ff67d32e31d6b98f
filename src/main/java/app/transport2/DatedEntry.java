package app.transport2;

import java.time.OffsetDateTime;

/** An itinerary entry with a day and a date range, never locked. */
public class DatedEntry extends Segment {

    public DatedEntry(int rowId, int itemId, int dayDestination, int dayNumber, OffsetDateTime startDate, OffsetDateTime endDate) {
        super(rowId, itemId, dayDestination, dayNumber, false, startDate, endDate);
    }
}
