package itineraries;

public class ItineraryFragment {
}
