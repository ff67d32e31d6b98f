package travel;

import app.guide.store.TripDatabase;

public class TimeUtils {
    public static Object getCurrentTrip(TripDatabase arg0) {
        return null;
    }
}
