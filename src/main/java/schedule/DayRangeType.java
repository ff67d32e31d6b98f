package schedule;

/**
 * How an opening-hours row applies: every day of the year, over a period, or on one date.
 */
public enum DayRangeType {
    ALL_YEAR("all_year"),
    FOR_PERIOD("for_period"),
    ON_DATE("on_date");

    public final String value;

    DayRangeType(String value) {
        this.value = value;
    }

    /**
     * The type stored under this name (case ignored), or null for an unknown name.
     */
    public static DayRangeType valueOfName(String name) {
        for (DayRangeType type : values()) {
            if (type.value.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
