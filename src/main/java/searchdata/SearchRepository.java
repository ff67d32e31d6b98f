package searchdata;

public class SearchRepository {
}
