package rating;

public class RatingStore {
}
