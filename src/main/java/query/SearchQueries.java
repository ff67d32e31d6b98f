package query;

public class SearchQueries {
}
