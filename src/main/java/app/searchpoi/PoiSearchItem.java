package app.searchpoi;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.bumptech.glide.d_2;

import java.util.Objects;

import app.search.result.ResultItem;
import app.travel.helpers.TripHelpers;
import app.util2.GeoUtils;

/**
 * A POI found by name on the search screen, read from the current row of a POI cursor: its id and
 * name, its category and, when both points are known, its distance from the given location.
 */
public class PoiSearchItem extends ResultItem {
    public final String category;
    public final String distance;

    public PoiSearchItem(boolean metricUnits, Location location, Cursor cursor, Context context) {
        this.id = d_2.getInt("_id", cursor);
        this.label = d_2.getString("ZA_ZNAME", cursor);
        this.category = d_2.getString("ZCATEGORY_ZNAME", cursor);
        double latitude = d_2.getDouble("ZA_ZLATITUDE", cursor);
        double longitude = d_2.getDouble("ZA_ZLONGITUDE", cursor);
        String text = null;
        if (location != null && TripHelpers.isValidCoordinate(latitude, longitude)) {
            Location target = new Location("");
            target.setLatitude(latitude);
            target.setLongitude(longitude);
            text = GeoUtils.formatDistance(location.distanceTo(target), metricUnits, context);
        }
        this.distance = text;
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        return super.areContentsTheSame(other) && other instanceof PoiSearchItem
                && Objects.equals(category, ((PoiSearchItem) other).category)
                && Objects.equals(distance, ((PoiSearchItem) other).distance);
    }
}
