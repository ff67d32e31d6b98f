package itineraries;

public class ItineraryViewModel {
}
