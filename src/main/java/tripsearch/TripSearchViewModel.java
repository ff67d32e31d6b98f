package tripsearch;

public class TripSearchViewModel {
}
