package itineraries;

public class ItineraryViewModel {
    public Object state;
}
