package itineraries;

import app.itinerary3.ItineraryObserver;
import com.velbevik.view.itinerary.map.BrideNixActivity;

public class ItineraryState {
    public static Object observe(BrideNixActivity arg0, ItineraryObserver arg1) {
        return null;
    }
}
