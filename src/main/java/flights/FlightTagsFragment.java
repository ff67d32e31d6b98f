package flights;

public class FlightTagsFragment {
}
