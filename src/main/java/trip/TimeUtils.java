package trip;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

public class TimeUtils {
    public static Object getCurrentTrip(TripDatabase arg0) {
        return null;
    }

    public static int getCurrentTripId(BaseDao arg0) {
        return 0;
    }
}
