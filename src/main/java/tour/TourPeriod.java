package tour;

import java.time.OffsetDateTime;

/** A tour of the trip: its date range, the traveller role's own period, and its time zone. */
public class TourPeriod {
    public OffsetDateTime[] rangeDates;
    public OffsetDateTime[] rolePeriod;
    public int timezoneId;
}
