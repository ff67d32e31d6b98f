package trips;

public class TripItem {
}
