/*
 * Offers a feature check that answers false for any context and a nearby-POI lookup that delegates
 * its arguments unchanged.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import geo.GeoPoint;
import app.guide.store.TripDatabase;

public class AppUtils {
    public static boolean isEnabled(Context arg0) {
        return false;
    }

    /** The POIs around a point, as GuidePoiQueries.queryGuidePois finds them. */
    public static Cursor queryNearby(int arg0, int arg1, int arg2, int arg3, GeoPoint arg4, TripDatabase arg5) {
        // The cursor is returned as is, so closing it falls to the caller.
        return app.camera.factory.GuidePoiQueries.queryGuidePois(arg0, arg1, arg2, arg3, arg4, arg5);
    }
}
