package data;

import app.guide.store.BaseDao;

/**
 * The helper database (TripDbHelper) that keeps the computed routes (T_RTRIP, T_ROUTE,
 * T_INSTRUCTION) beside the notification messages; the receivers open it under the same name.
 */
public final class RouteDatabase {

    public static final String NAME = "notif";

    private RouteDatabase() {
    }

    public static String getName(BaseDao db) {
        return NAME;
    }
}
