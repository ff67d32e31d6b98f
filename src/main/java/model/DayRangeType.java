package model;

/**
 * The opening-hours range types of {@link schedule.DayRangeType}, under the name these callers use.
 */
public final class DayRangeType {
    public static final schedule.DayRangeType ALL_YEAR = schedule.DayRangeType.ALL_YEAR;
    public static final schedule.DayRangeType FOR_PERIOD = schedule.DayRangeType.FOR_PERIOD;
    public static final schedule.DayRangeType ON_DATE = schedule.DayRangeType.ON_DATE;

    private DayRangeType() {
    }
}
