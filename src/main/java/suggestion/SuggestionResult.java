package suggestion;

import java.util.ArrayList;

/** One answer of the trip search: the matching trips and the counts the filter shows. */
public class SuggestionResult {
    public final ArrayList items = new ArrayList();
    /** True for a search the user typed, false for a refresh. */
    public boolean flag;
    /** How many trips the stored selection holds; -1 without a selection. */
    public int selectedCount = -1;
    /** How many of the matching trips are over. */
    public int pastCount;
}
