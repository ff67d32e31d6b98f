package pd;

/**
 * The day parts of schedule.TimePeriod as the day list's headers need them: the all-day part
 * shows an image instead of a title, and the accommodation part has no header text.
 */
public final class TimePeriod {
    public static final schedule.TimePeriod ACCOMMODATION = schedule.TimePeriod.ACCOMMODATION;

    private TimePeriod() {
    }

    public static boolean isInvisible(int periodId) {
        return periodId == schedule.TimePeriod.DAY.id;
    }

    public static boolean isHidden(int periodId) {
        return periodId == schedule.TimePeriod.ACCOMMODATION.id || periodId == schedule.TimePeriod.ALL.id;
    }
}
