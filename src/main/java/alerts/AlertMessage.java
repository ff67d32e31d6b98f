package alerts;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import java.util.Date;
import java.util.Objects;

import com.globus.cosmos.guides.R;

import risk.RiskColors;

import app.upsell.model.AlsalorData;
import ui.list.Identifiable;

public class AlertMessage implements Identifiable {
    /** The message text. */
    public String Body;
    public Date createdAt;
    public boolean read;
    /** The icon glyph of the alert. */
    public String icon;

    /** What the alert is about: "voyage", "agent_chat", "risk_alert", "flight", "default", ... */
    public String type;
    /** The alert's data, as JSON text. */
    public String data;
    /** The id of the message's document, which marks it read. */
    public transient String documentSnapshotId;

    public String getDocumentSnapshotId() {
        return documentSnapshotId;
    }

    /** The notification list's row id: its document's. */
    @Override
    public int getId() {
        return Objects.hashCode(documentSnapshotId);
    }

    @Override
    public boolean areContentsTheSame(Object other) {
        if (!(other instanceof AlertMessage)) {
            return false;
        }
        AlertMessage message = (AlertMessage) other;
        return read == message.read && Objects.equals(Body, message.Body) && Objects.equals(createdAt, message.createdAt)
                && Objects.equals(icon, message.icon) && Objects.equals(type, message.type) && Objects.equals(data, message.data);
    }

    /** The colour of the alert's risk level (data "risk_level", 1 low to 5 extreme). */
    public int getRiskAlertTextColor(Context context) {
        JSONObject json = getJSONData();
        return RiskColors.getRiskAlertTextColor(json == null ? 0 : json.optInt("risk_level", 0), context);
    }

    /** The icon glyph the message document carries, shown in the alert font. */
    public String getIcon() {
        return icon;
    }

    /**
     * The line under a risk alert: its level (data "risk_level", 1 to 5) named as the risk alert
     * screen names it; empty for other alerts and unknown levels.
     */
    public String getAdditionalText(Context context) {
        JSONObject json = getJSONData();
        if (!"risk_alert".equals(type) || json == null) {
            return "";
        }
        int level = json.optInt("risk_level", 0);
        if (level < 1 || level > 5) {
            return "";
        }
        boolean stabilitas = "stabilitas".equalsIgnoreCase(json.optString("provider"));
        int label;
        if (level == 1) {
            label = R.string.LOW_RISK;
        } else if (level == 2 || level == 3 && !stabilitas) {
            label = R.string.MODERATE_RISK;
        } else if (level == 3) {
            label = R.string.MEDIUM_RISK;
        } else if (level == 4 || !stabilitas) {
            label = R.string.HIGH_RISK;
        } else {
            label = R.string.EXTREME_RISK;
        }
        return context.getString(label);
    }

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
