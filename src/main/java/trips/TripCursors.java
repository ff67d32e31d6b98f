package trips;

public class TripCursors {
}
