package app.transport2;

import java.time.OffsetDateTime;

import org.json.JSONException;
import org.json.JSONObject;

/** A stop of the trip read from its JSON: a flight, a route, a transport or a visit. */
public class StopSelection extends Segment {
    public final int entryId;
    public final int tripId;
    public final String json;
    public String itemKey;
    public int type;

    public StopSelection(int rowId, int entryId, int tripId, String json, int dayDestination, int dayNumber, OffsetDateTime startDate, OffsetDateTime endDate) {
        super(rowId, entryId, dayDestination, dayNumber, false, startDate, endDate);
        this.entryId = entryId;
        this.tripId = tripId;
        this.json = json;
        this.itemId = entryId;
        this.itemKey = tripId + "_" + entryId;
        if (json != null) {
            try {
                JSONObject data = new JSONObject(json);
                this.sku = data.optString("sku", null);
                this.name = data.optString("name", null);
            } catch (JSONException e) {
                // a row without readable data keeps its name and sku unset
            }
        }
    }
}
