package itineraries;

import androidx.lifecycle.ViewModel;

/** Keeps the map screen's itinerary state across configuration changes. */
public class ItineraryViewModel extends ViewModel {
    public final ItineraryState state = new ItineraryState();
}
