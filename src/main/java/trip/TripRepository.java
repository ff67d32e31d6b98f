package trip;

public class TripRepository {
}
