package notification;

import java.time.OffsetDateTime;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * A notification planned for a travel (ZNOTIFICATION): its id (ZSKU, which the schedule and fence
 * queries join on), its message and payload (both stored encrypted), its kind (ZTYPE: "schedule" or
 * "geofence"), the traveller, and the days it is valid, as epoch seconds. It is not fired yet.
 */
public class NotificationRecord extends SyncEntity {

    public String title;
    public String actionItem;
    public String payload;
    public int profileOrder;
    public int voyageId;
    public OffsetDateTime startDate;
    public OffsetDateTime endDate;
    public String sku;

    @Override
    public String getInsertSql() {
        return "INSERT INTO ZNOTIFICATION (ZSKU, ZMESSAGE, ZDATA, ZUSERID, ZVOYAGEID, ZSTARTDATEVALIDITY,"
                + " ZENDDATEVALIDITY, ZTYPE, ZFIRED) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 0)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindString(1, title == null ? "" : title);
        binder.bindString(2, actionItem == null ? "" : actionItem);
        binder.bindString(3, payload == null ? "" : payload);
        binder.bindLong(4, profileOrder);
        binder.bindLong(5, voyageId);
        binder.bindLong(6, startDate == null ? 0L : startDate.toEpochSecond());
        binder.bindLong(7, endDate == null ? 0L : endDate.toEpochSecond());
        binder.bindString(8, sku == null ? "" : sku);
    }
}
