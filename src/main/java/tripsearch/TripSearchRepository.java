package tripsearch;

public class TripSearchRepository {

}
