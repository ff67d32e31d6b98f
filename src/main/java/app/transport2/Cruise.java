/*
 * Builds a cruise entry from its row. Ids, dates, day fields, guide sku and the departure and
 * arrival cities come from columns. The decrypted data JSON gives the name, port count, time
 * flags, an optional picture link and the excursion count. The row's geo point string becomes a
 * static map image, and the given ancillary tracker supplies the excursion icon and subtitle.
 */
package app.transport2;

import android.content.Context;
import android.database.Cursor;

import org.json.JSONObject;

import com.bumptech.glide.d_2;

import app.guide.deeplink.CruiseLine;
import app.guide.deeplink.FlightStatus;
import app.delegate.DelegatingCallback;
import app.model.ItemRecord;
import app.poi.AnalyticsTracker;
import utils.AppUtils;

/** A cruise of the trip (ZTI_CRUISE), with its ports and the cruise ancillary's offer. */
public class Cruise extends Segment {
    public int cruiseId;
    public String cruiseName;
    public int count;
    public CruiseLine deepLink;
    public CharSequence depArrValue;
    public FlightStatus details;
    public int excursionCount;
    public String excursionsIcon;
    public String excursionsSubtitle;
    public AnalyticsTracker info;
    public int optionalId;
    /** The static map of the cruise's ports, null when they have no coordinates. */
    public ItemRecord picture;

    public Cruise(Cursor cursor, AnalyticsTracker ancillary, Context context) {
        this.rowId = d_2.getInt("_id", cursor);
        this.itemId = d_2.getInt("ZTICRU_ZID", cursor);
        this.cruiseId = d_2.getInt("ZTICRU_ZCRUISEID", cursor);
        this.tripItemId = d_2.getInt("ZTI_R_ZIDM", cursor);
        this.startDate = app.helpers.AppHelper.toUtcDateTime(d_2.getLong("ZTICRU_ZSTARTDATE", cursor));
        this.endDate = app.helpers.AppHelper.toUtcDateTime(d_2.getLong("ZTICRU_ZENDDATE", cursor));
        this.dayNumber = d_2.getInt("ZTICRU_ZDAYNUMBER", cursor);
        this.dayDestination = d_2.getInt("ZTICRU_ZDAYDESTINATION", cursor);
        this.guideSku = d_2.getString("ZTICRU_ZGUIDESKU", cursor);
        String json = d_2.getDecryptedString("ZTICRU_ZDATA", cursor, context);
        JSONObject data = AppUtils.parseJsonObject(json);
        FlightStatus status = new FlightStatus();
        // Only the presence of the start_time and end_time keys is recorded; their values are not
        // read here.
        status.hasStartTime = data.has("start_time");
        status.hasEndTime = data.has("end_time");
        this.details = status;
        this.cruiseName = data.optString("name", null);
        // A missing ports_count counts as one port.
        this.count = data.optInt("ports_count", 1);
        String departure = d_2.getString("ZTICRU_ZDEPARTURE_CITY", cursor);
        String arrival = d_2.getString("ZTICRU_ZARRIVAL_CITY", cursor);
        // The cities are joined as "A - B". When one is null the other stands alone, and when both
        // are null the value is null.
        this.depArrValue = departure == null ? arrival : arrival == null ? departure : departure + " - " + arrival;
        JSONObject picture = data.optJSONObject("picture");
        // The CruiseLine link is made only when the data has a "picture" object; its file name,
        // URL and label may each still be null.
        if (picture != null) {
            CruiseLine line = new CruiseLine();
            line.fileName = picture.optString("file_name", null);
            line.url = picture.optString("url", null);
            line.label = picture.optString("label", null);
            this.deepLink = line;
        }
        // The ports' bounding corners, "maxLat,maxLon|minLat,minLon".
        this.picture = DelegatingCallback.createStaticMapImage(context, this.itemId, d_2.getString("ZTICRU_ZTRIPGEOPOINT", cursor));
        this.excursionCount = data.optInt("excursions_count", 0);
        // A missing optional_id becomes -1.
        this.optionalId = data.optInt("optional_id", -1);
        this.info = ancillary;
        // Without a tracker, info, the excursion icon and the subtitle all stay null.
        if (ancillary != null) {
            this.excursionsIcon = ancillary.symbol;
            this.excursionsSubtitle = ancillary.name;
        }
    }
}
