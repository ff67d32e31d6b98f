package tripdata;

public class TripQueries {
}
