package trips;

public class TripGroup {
}
