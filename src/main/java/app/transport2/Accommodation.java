/*
 * Builds a trip stay from a database row. The row's decrypted data column is parsed as JSON, and
 * its "activities" object supplies the name, address, city, coordinates, logo, sku, hotel id,
 * check-in and check-out times and day range. The row gives the ids and the caller gives the
 * dates. A missing data column or "activities" object becomes an empty object, so each field takes
 * its default instead of the constructor failing.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import org.json.JSONObject;

import java.time.LocalTime;
import java.time.OffsetDateTime;

import com.bumptech.glide.d_2;

import utils.AppUtils;

/** A stay of the trip, read from its activity row's JSON ("activities"). */
public class Accommodation extends Segment {
    public String address;
    public String cityName;
    public String dateLabel;
    public Location location;
    public String logoCode;
    public LocalTime checkInTime;
    public LocalTime checkOutTime;
    public int startDay;
    public int endDay;
    public int dayIndex;
    public int hotelId;
    public int tripId;

    public Accommodation(Cursor cursor, OffsetDateTime[] times, Context context) {
        JSONObject data = AppUtils.parseJsonObject(d_2.getDecryptedString("ZTIACT_ZDATA", cursor, context));
        JSONObject stay = data != null ? data.optJSONObject("activities") : null;
        if (stay == null) {
            stay = new JSONObject();
        }
        this.rowId = d_2.getInt("_id", cursor);
        this.tripId = d_2.getInt("ZTI_R_ZIDM", cursor);
        // The item id is the trip's id from ZTI_R_ZIDM, so stays of the same trip share it while
        // rowId tells them apart.
        this.itemId = tripId;
        // times holds the start at index 0 and the end at index 1. A null array leaves both dates
        // null, and dateLabel null with them.
        this.startDate = times != null ? times[0] : null;
        this.endDate = times != null ? times[1] : null;
        this.name = stay.optString("name", null);
        this.address = stay.optString("address", null);
        this.cityName = stay.optString("city", null);
        // The stay's place, when its row carries coordinates.
        double latitude = stay.optDouble("latitude", Double.NaN);
        double longitude = stay.optDouble("longitude", Double.NaN);
        // A location is made only when both coordinates are numbers; a missing one reads as NaN
        // and leaves location null.
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            Location here = new Location("trip");
            here.setLatitude(latitude);
            here.setLongitude(longitude);
            this.location = here;
        }
        this.logoCode = stay.optString("logo", null);
        this.sku = stay.optString("sku", null);
        this.hotelId = stay.optInt("hotel_id", -1);
        this.checkInTime = time.TimeUtils.parseLocalTime(stay.optString("check_in_time", null));
        this.checkOutTime = time.TimeUtils.parseLocalTime(stay.optString("check_out_time", null));
        this.startDay = stay.optInt("start_day", 1);
        // A missing end_day defaults to the start day, so a stay with only start_day 3 spans day 3
        // to day 3. A missing start_day makes it day 1.
        this.endDay = stay.optInt("end_day", startDay);
        this.dayIndex = startDay;
        this.dayNumber = startDay;
        // LocalDate.toString gives ISO yyyy-MM-dd text, taken in the start date's own offset.
        this.dateLabel = startDate != null ? startDate.toLocalDate().toString() : null;
    }
}
