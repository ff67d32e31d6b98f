package query;

public class TagQueries {
}
