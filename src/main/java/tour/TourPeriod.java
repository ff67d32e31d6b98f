package tour;

import java.time.OffsetDateTime;

/**
 * A tour of the trip: its date range, the traveller role's own period, and (as timezoneId) its travel
 * type, which the itinerary map takes as its mode (4 and 5 list the stopovers day by day).
 */
public class TourPeriod {
    public OffsetDateTime[] rangeDates;
    public OffsetDateTime[] rolePeriod;
    public int timezoneId;
}
