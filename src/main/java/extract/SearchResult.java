package extract;

public class SearchResult {
}
