package itinerary.viewmodel;

import androidx.fragment.app.FragmentActivity;
import itinerary.DayObserver;

public class ItineraryRepository {
    public static Object e(FragmentActivity arg0, DayObserver arg1) {
        return null;
    }
}
