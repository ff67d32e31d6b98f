package itinerary.viewmodel;

public class ItineraryViewModel {
}
