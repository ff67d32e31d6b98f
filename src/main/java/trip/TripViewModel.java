package trip;

public class TripViewModel {
}
