package itineraries;

public class ItineraryState {
}
