package search;

import java.util.List;

public class SearchResult {
    public List items;
}
