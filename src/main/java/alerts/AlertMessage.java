package alerts;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.OffsetDateTime;

import app.upsell.model.AlsalorData;

public class AlertMessage {
    public Object Body;
    public OffsetDateTime createdAt;
    public boolean read;

    /** What the alert is about: "voyage", "agent_chat", "risk_alert", "flight", "default", ... */
    public String type;
    /** The alert's data, as JSON text. */
    public String data;

    /** The data as JSON; null when there is none or it does not parse. */
    public JSONObject getJSONData() {
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The "notification" object of the data, which a contextual notification opens. */
    public JSONObject getJSONNotificationData() {
        JSONObject json = getJSONData();
        return json == null ? null : json.optJSONObject("notification");
    }

    public int getTravelId() {
        JSONObject json = getJSONData();
        return json == null ? -1 : json.optInt("voyage_id", -1);
    }

    public int getTransportId() {
        JSONObject json = getJSONData();
        return json == null ? -1 : json.optInt("transport_id", -1);
    }

    public String getThreadId() {
        JSONObject json = getJSONData();
        return json == null ? "" : json.optString("thread_id", "");
    }

    public String getDataUrl() {
        JSONObject json = getJSONData();
        return json == null ? null : json.optString("url", null);
    }

    /** The offer that the data holds; null without data. */
    public AlsalorData toAlsalorData() {
        return data == null || data.isEmpty() ? null : new Gson().fromJson(data, AlsalorData.class);
    }
}
