package flights;

public class FlightDetailsFragment {
}
