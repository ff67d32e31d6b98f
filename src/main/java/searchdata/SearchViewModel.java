package searchdata;

public class SearchViewModel {
}
