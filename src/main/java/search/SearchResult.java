package search;

public class SearchResult {
    public int items;
}
