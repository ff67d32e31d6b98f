package app.search;

public class SearchResult {
    public boolean flag;
    public int items;
    public int pastCount;
    public int selectedCount;
}
