package app.util3;

import dates.TimeUtils;

import java.time.LocalDateTime;
import java.util.function.IntPredicate;

/**
 * Tests whether the start date lies within the range that begins at the indexed date, ends included.
 */
public final class DateRangePredicate implements IntPredicate {
    public final LocalDateTime start;
    public final LocalDateTime[] cityRange;
    public DateRangePredicate(LocalDateTime start, LocalDateTime[] cityRange) {
        this.start = start;
        this.cityRange = cityRange;
    }

    @Override
    public final boolean test(int i) {
        final LocalDateTime cityCheckIn = cityRange[i];
        // The end of the range comes from TimeUtils.endOfRange applied to the indexed date; i must
        // be a valid index into cityRange.
        final LocalDateTime cityCheckOut = TimeUtils.endOfRange(cityCheckIn);
        // Both ends count as inside, so a start equal to the check-in or to the end of the range
        // passes.
        return  this.start.isEqual(cityCheckIn) ||
                this.start.isEqual(cityCheckOut) ||
                (this.start.isAfter(cityCheckIn) && this.start.isBefore(cityCheckOut));
    }
}
