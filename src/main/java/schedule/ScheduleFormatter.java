package schedule;

import java.util.ArrayList;

import app.guide.store.TripDatabase;
import app.poi3.Poi;

/** The POIs linked to an accommodation, as its detail screen lists them (progress 1212). */
public class ScheduleFormatter {

    public static ArrayList format(int poiId, TripDatabase db) {
        return Poi.findPoisByTrip(poiId, db);
    }
}
