/*
 * Builds a trip stay from an accommodation row. Ids, name, address, dates and day fields come
 * straight from the row's columns. The decrypted data column's JSON gives the description and
 * coordinates, and the name and address are joined into a search string for the map.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import org.json.JSONObject;

import com.bumptech.glide.d_2;

import settings.TripSettings;
import utils.AppUtils;

/** A stay of the trip's accommodation rows (ZTI_ACCOMMODATION), as the itinerary shows it. */
public class Activity2 extends Segment {
    public String address;
    public Location location;
    public String searchText;
    public String iconSubject;
    public boolean expanded;

    public Activity2(Context context, Cursor cursor, TripSettings settings) {
        this.rowId = d_2.getInt("_id", cursor);
        this.itemId = d_2.getInt("ZTIACC_ZID", cursor);
        this.name = d_2.getString("ZDS_ZNAME", cursor);
        this.address = d_2.getString("ZTIACC_ZADDRESS", cursor);
        // The stored long values are turned into UTC date-times by AppHelper.
        this.startDate = app.helpers.AppHelper.toUtcDateTime(d_2.getLong("ZTIACC_ZSTARTDATE", cursor));
        this.endDate = app.helpers.AppHelper.toUtcDateTime(d_2.getLong("ZTIACC_ZENDDATE", cursor));
        this.dayNumber = d_2.getInt("ZTIACC_ZDAYNUMBER", cursor);
        this.dayDestination = d_2.getInt("ZTIACC_ZDAYDESTINATION", cursor);
        JSONObject data = AppUtils.parseJsonObject(d_2.getDecryptedString("ZTIACC_ZDATA", cursor, context));
        this.description = data.optString("description", null);
        double latitude = data.optDouble("latitude", Double.NaN);
        double longitude = data.optDouble("longitude", Double.NaN);
        // A location is set only when both coordinates are present as numbers; a missing one reads
        // as NaN and leaves location null.
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            Location here = new Location("trip");
            here.setLatitude(latitude);
            here.setLongitude(longitude);
            this.location = here;
        }
        // The map search looks the stay up by its name and address.
        this.searchText = address != null && !address.isEmpty() ? name + " " + address : name;
    }
}
