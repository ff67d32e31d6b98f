package app.period;

import app.guide.store.TripDatabase;

public class PeriodTypeUtils {
    public static boolean isAccommodationPeriodType(int arg0, TripDatabase arg1) {
        return false;
    }
}
