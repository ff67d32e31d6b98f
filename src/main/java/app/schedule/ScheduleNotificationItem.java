package app.schedule;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * A notification scheduled for a travel, as the travel's sync sends it (ZSCHEDULENOTIFICATION),
 * saved with its link to the travel (ZSCHEDULENOTIFICATIONRELATION). The JSON keys follow the
 * sync's snake_case names; created_at and updated_at are the ISO times the sync compares.
 */
public class ScheduleNotificationItem extends SyncEntity {
    @JsonProperty("id")
    public int id;
    @JsonProperty("name")
    public String name;
    @JsonProperty("message")
    public String message;
    @JsonProperty("object")
    public String object;
    @JsonProperty("object_status")
    public String objectStatus;
    @JsonProperty("trigger")
    public String trigger;
    @JsonProperty("action")
    public String action;
    @JsonProperty("action_item")
    public String actionItem;
    @JsonProperty("web_link")
    public String webLink;
    @JsonProperty("location_data")
    public JsonNode locationData;
    @JsonProperty("offset")
    public String offset;
    @JsonProperty("unit")
    public String unit;
    @JsonProperty("send_at")
    public String sendAt;
    @JsonProperty("guide_id")
    public int guideId;
    public String created_at;
    public int tripId;
    public String updated_at;
    public int userId;

    @Override
    public String getInsertSql() {
        return "insert or replace into ZSCHEDULENOTIFICATION (ZIDMTRIP, ZNAME, ZMESSAGE, ZOBJECT, ZOBJECTSTATUS, ZTRIGGER,"
                + " ZACTION, ZACTIONITEM, ZWEBLINK, ZLOCATIONDATA, ZOFFSET, ZUNIT, ZSENDAT, ZGUIDEID, ZUPDATEDAT, ZSUSERID)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        // The link to the travel is saved first; the sync removed the travel's old links before.
        store.saveItem(new Relation(id, tripId), -1);
        binder.bindInt(1, id);
        binder.bindString(2, name);
        binder.bindString(3, message);
        binder.bindString(4, object);
        binder.bindString(5, objectStatus);
        binder.bindString(6, trigger);
        binder.bindString(7, action);
        binder.bindString(8, actionItem);
        binder.bindString(9, webLink);
        binder.bindString(10, locationData == null ? null : locationData.toString());
        binder.bindString(11, offset);
        binder.bindString(12, unit);
        binder.bindString(13, sendAt);
        binder.bindInt(14, guideId);
        binder.bindString(15, updated_at);
        binder.bindInt(16, userId);
    }

    /** The link of a scheduled notification to a travel. */
    public static class Relation extends SyncEntity {
        public final int notificationId;
        public final int voyageId;

        public Relation(int notificationId, int voyageId) {
            this.notificationId = notificationId;
            this.voyageId = voyageId;
        }

        @Override
        public String getInsertSql() {
            return "insert into ZSCHEDULENOTIFICATIONRELATION (ZSCHEDULENOTIFICATION, ZVOYAGEID) VALUES (?,?)";
        }

        @Override
        public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
            binder.bindInt(1, notificationId);
            binder.bindInt(2, voyageId);
        }
    }
}
