package columns;

public class TripColumns {
    public static final TripColumns TRIP = new TripColumns();
}
