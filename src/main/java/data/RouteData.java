package data;

import java.io.File;

import app.guide.store.TripDatabase;
import app.time.TimeUtils;
import storage.TripPaths;

/**
 * The public-transport routes stored with a trip (routes.sqlite in the trip folder, read by
 * routedata.RouteDataReader).
 */
public final class RouteData {

    private RouteData() {
    }

    /** Deletes the stored routes when they belong to this voyage, the main one. */
    public static void deleteForVoyage(int voyageId, TripDatabase db) {
        if (voyageId > 0 && voyageId == TimeUtils.getVoyageId(db)) {
            new File(TripPaths.getTripDirectory(db), "routes.sqlite").delete();
        }
    }
}
