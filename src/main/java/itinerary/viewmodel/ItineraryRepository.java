package itinerary.viewmodel;

public class ItineraryRepository {
}
