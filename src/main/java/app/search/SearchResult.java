/*
 * A raw item list with a flag and past and selected counts.
 */
package app.search;

import java.util.List;

public class SearchResult {
    public boolean flag;
    public List items;
    public int pastCount;
    public int selectedCount;
}
