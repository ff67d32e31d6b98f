package queries;

public class LinkQueries {
}
