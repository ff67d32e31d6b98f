package trips;

public class TripQueries {
}
