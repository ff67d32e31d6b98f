package app.poidata;

import app.guide.store.BaseDao;
import app.poi3.Poi;

/**
 * Loads one point of interest for a map balloon or a detail screen.
 */
public final class PoiLoader {

    private PoiLoader() {
    }

    /** The point with its details, or null when there is none; withUserData is kept for callers. */
    public static Poi loadPoiDetails(int poiId, BaseDao db, boolean withUserData) {
        if (db == null) {
            return null;
        }
        return Poi.loadPoi(poiId, db);
    }
}
