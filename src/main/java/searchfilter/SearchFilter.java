/*
 * Holds a search's text, which starts empty, and two text fields that start null.
 */
package searchfilter;

public final class SearchFilter {
    public String searchText = "";
    public String primaryText;
    public String secondaryText;
}
