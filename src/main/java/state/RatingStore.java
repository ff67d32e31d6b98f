package state;

public class RatingStore {
}
