package model;

/**
 * The compareTo signs of {@link schedule.CompareResult}, under the name these callers use.
 */
public final class CompareResult {
    public static final schedule.CompareResult LESS = schedule.CompareResult.LESS;
    public static final schedule.CompareResult EQUAL = schedule.CompareResult.EQUAL;
    public static final schedule.CompareResult GREATER = schedule.CompareResult.GREATER;

    private CompareResult() {
    }
}
