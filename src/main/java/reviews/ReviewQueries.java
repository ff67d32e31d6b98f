package reviews;

public class ReviewQueries {
}
