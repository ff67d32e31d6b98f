package trip;

import androidx.fragment.app.FragmentActivity;
import app.trip.callbacks.TripStateObserver;

public class TripRepository {
    public static Object observe(FragmentActivity arg0, TripStateObserver arg1) {
        return null;
    }
}
