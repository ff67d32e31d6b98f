package repository;

import app.guide.store.BaseDao;
import app.poi3.Poi;

/**
 * Points of interest for the journal map.
 */
public final class PoiRepository {

    private PoiRepository() {
    }

    public static Poi loadPoiDetails(int poiId, BaseDao db, boolean withUserData) {
        return app.poidata.PoiLoader.loadPoiDetails(poiId, db, withUserData);
    }
}
