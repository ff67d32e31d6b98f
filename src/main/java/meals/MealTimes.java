package meals;

import java.time.OffsetDateTime;

/** A transport's chosen departure and arrival, and the range (start, end) they may be picked in. */
public class MealTimes {
    public OffsetDateTime arrival;
    public OffsetDateTime departure;
    public OffsetDateTime end;
    public OffsetDateTime start;
}
