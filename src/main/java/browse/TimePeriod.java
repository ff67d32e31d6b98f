package browse;

/**
 * The day parts of a trip's visits, as lists show them.
 */
public class TimePeriod {

    /** Whether a list shows a header for the part: a known part of the day, not ALL or none. */
    public static boolean isNotHidden(int periodType) {
        schedule.TimePeriod period = schedule.TimePeriod.valueOf(periodType);
        return period != null && period != schedule.TimePeriod.ALL;
    }
}
