package app.poi3;

import app.guide.store.TripDatabase;

/**
 * Removes the rows of a voyage that hang on it by voyage id alone: its document relations and its
 * scheduled notification relations.
 */
public final class TripCleaner {

    private TripCleaner() {
    }

    public static void clearTrip(int tripId, TripDatabase dao) {
        String[] args = new String[]{String.valueOf(tripId)};
        dao.deleteRowsWithArgs("ZDOCUMENTRELATION", "ZTRAVELID= ?", args);
        dao.deleteRowsWithArgs("ZSCHEDULENOTIFICATIONRELATION", "zvoyageid= ?", args);
    }
}
