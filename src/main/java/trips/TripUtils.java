package trips;

public class TripUtils {
}
