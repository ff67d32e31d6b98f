package queries;

public class ListQueries {
}
