package app.util.time;

import android.content.Context;

import app.geo.CityBounds;
import app.util2.AppSettings;
import app.util2.GeoUtils;
import geo.GeoPoint;

/**
 * The area that the map keeps offline around a point.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The box around the point that reaches as far as the maximum distance of the settings. */
    public static CityBounds boundsAround(GeoPoint center, Context context) {
        return GeoUtils.toBoundingBox(center, AppSettings.getInstance(context).maxDistance);
    }
}
