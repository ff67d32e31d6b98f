package app.search.viewmodel;

public class SearchViewModel {
}
