package itinerary;

public class TravellerClickListener {
}
