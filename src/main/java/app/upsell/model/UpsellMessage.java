package app.upsell.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An upsell message document: its offer fields as stored, plus the document id and the list
 * position given to it on the device.
 */
public class UpsellMessage {
    public String nid;
    public String valid_from;
    public String valid_to;
    public String response_url;
    public String email_return_address;
    public String email_subject;
    public String email_body;
    public String offer_text_html;
    public String cancel_button_text;
    public String action_button_text;
    public boolean read;

    public transient int id;
    public transient boolean deleted;
    public transient String documentSnapshotId;
    /** The name of the point of interest the message is about (nid), read from the guide. */
    public transient String poiName;

    public static List clone(List messages) {
        return messages == null ? new ArrayList() : new ArrayList(messages);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDocumentSnapshotId(String documentSnapshotId) {
        this.documentSnapshotId = documentSnapshotId;
    }

    /** Reads the name of the message's point of interest (its nid) from the guide; null without one. */
    public void setPoiName(app.guide.store.TripDatabase db) {
        int poiId;
        try {
            poiId = Integer.parseInt(nid == null ? "" : nid.trim());
        } catch (NumberFormatException e) {
            poiName = null;
            return;
        }
        app.poi3.Poi poi = app.poi3.Poi.loadPoi(poiId, db);
        poiName = poi == null ? null : poi.name;
    }

    /** The offer for the dialog; null when the message carries no offer text. */
    public AlsalorData toAlsalorData() {
        if (offer_text_html == null || valid_from == null || valid_to == null) {
            return null;
        }
        AlsalorData data = new AlsalorData();
        data.valid_from = valid_from;
        data.valid_to = valid_to;
        data.response_url = response_url;
        data.email_return_address = email_return_address;
        data.email_subject = email_subject;
        data.email_body = email_body;
        data.offer_text_html = offer_text_html;
        data.cancel_button_text = cancel_button_text;
        data.action_button_text = action_button_text;
        data.read = read;
        data.documentSnapshotId = documentSnapshotId;
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UpsellMessage && Objects.equals(documentSnapshotId, ((UpsellMessage) o).documentSnapshotId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(documentSnapshotId);
    }
}
