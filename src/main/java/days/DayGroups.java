package days;

import java.util.ArrayList;

/**
 * Week days grouped for display: ranges of consecutive days (int[]{first, last}) and lone days.
 */
public class DayGroups {

    public final int kind;
    public final ArrayList<int[]> ranges = new ArrayList<>();
    public final ArrayList<Integer> singleDays = new ArrayList<>();

    public DayGroups(int kind) {
        this.kind = kind;
    }
}
