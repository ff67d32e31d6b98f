package schedule;

/**
 * The parts of a trip day. startPeriod and endPeriod are the hours that bound a part; the parts
 * with canAutoFill take the day's points of interest when a plan is spread over the day.
 */
public enum TimePeriod {
    MORNING(1, 8, 12, true),
    AFTERNOON(2, 12, 18, true),
    EVENING(3, 18, 23, true),
    ACCOMMODATION(4, 0, 24, false),
    DAY(5, 0, 24, false),
    ALL(0, 0, 24, false);

    public final int id;
    public final int startPeriod;
    public final int endPeriod;
    public final boolean canAutoFill;
    /** The most places a part takes when a plan is spread; -1 sets no cap. */
    public final int maxItems = -1;

    /** The part with this id; null for an unknown id. */
    public static TimePeriod valueOf(int id) {
        for (TimePeriod period : values()) {
            if (period.id == id) {
                return period;
            }
        }
        return null;
    }

    TimePeriod(int id, int startPeriod, int endPeriod, boolean canAutoFill) {
        this.id = id;
        this.startPeriod = startPeriod;
        this.endPeriod = endPeriod;
        this.canAutoFill = canAutoFill;
    }
}
