/*
 * Turns one visit into a ZVISIT insert. getInsertSql, getTableKey and bindValues all test poiPk >
 * 0 in the same way, so they always agree on one of two statement shapes. In the VALUES shape, the
 * POI ids come from this record. In the SELECT shape, they are read from the ZPOI row. Any
 * document links are saved through the store as a side effect of binding.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.documents.ItemLink;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * A visit of a trip, a row of ZVISIT (dates in epoch milliseconds). The POI is given by its ids
 * (mtrip, share, local) or, when poiPk is set, by the ZPOI row whose ids are copied.
 */
public class SyncRecord extends SyncEntity {
    public String bookingUrl;
    public long createdAt;
    public int creatorId;
    public String creatorType;
    public String data;
    public int dayNumber;
    public ItemLink[] documentLinks;
    public int id;
    public boolean isLocal;
    public String localPoiId;
    public boolean optional;
    public int orderInPeriod;
    public int periodType;
    public int poiId;
    /**
     * The default of -1 means there is no ZPOI row, so the POI ids bound from the fields are used.
     */
    public int poiPk = -1;
    public String reminder;
    public String reservationCode;
    public String startTime;
    public int tripId;
    public String typeOfRoom;
    public long updatedAt;
    public int userPoiId;
    public int visitDuration;

    private static final String COLUMNS = "ZID, ZDAYNUMBER, ZPERIODTYPE, ZORDERINPERIOD, ZTRIP, ZCREATEDAT, ZUPDATEDAT,"
            + " ZRESERVATION_CODE, ZTYPE_OF_ROOM, ZSTART_TIME, ZVISIT_DURATION, ZISOPTIONEL, ZBOOKING_URL, ZREMINDER,"
            + " ZCREATORID, ZCREATORTYPE, ZDATA, ZISLOCAL, ZPOI, ZPOIIDSHARE, ZPOIIDLOCAL";

    @Override
    public String getInsertSql() {
        // This shape has 19 placeholders: 18 values, then Z_PK. The three POI columns come from
        // the ZPOI row, with ifnull giving 0, 0 and '' for nulls. If no row matches, nothing is
        // inserted.
        if (poiPk > 0) {
            return "INSERT INTO ZVISIT (" + COLUMNS + ") SELECT ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                    + " ifnull(ZIDMTRIP,0), ifnull(ZIDSHARE,0), ifnull(ZIDLOCAL,'') FROM ZPOI WHERE Z_PK=?";
        }
        return "INSERT INTO ZVISIT (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public String getTableKey() {
        // This key changes exactly when the SQL shape changes, so each shape has its own key.
        return poiPk > 0 ? "ZVISIT_PK" : "ZVISIT";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindInt(1, id);
        binder.bindInt(2, dayNumber);
        binder.bindInt(3, periodType);
        binder.bindInt(4, orderInPeriod);
        binder.bindInt(5, tripId);
        binder.bindLong(6, createdAt);
        binder.bindLong(7, updatedAt);
        binder.bindString(8, reservationCode);
        binder.bindString(9, typeOfRoom);
        binder.bindString(10, startTime);
        binder.bindInt(11, visitDuration);
        binder.bindInt(12, optional ? 1 : 0);
        binder.bindString(13, bookingUrl);
        binder.bindString(14, reminder);
        binder.bindInt(15, creatorId);
        binder.bindString(16, creatorType);
        binder.bindString(17, data);
        binder.bindInt(18, isLocal ? 1 : 0);
        // For example, poiPk 42 binds 42 to Z_PK and ignores poiId. Otherwise slots 19 to 21 are
        // filled, and a null local id is stored as "".
        if (poiPk > 0) {
            binder.bindInt(19, poiPk);
        } else {
            binder.bindInt(19, poiId);
            binder.bindInt(20, userPoiId);
            binder.bindString(21, localPoiId == null ? "" : localPoiId);
        }
        // The links are saved with an owner of -1, and the step is skipped when there is no store.
        if (store != null && documentLinks != null) {
            store.saveItems(documentLinks, -1);
        }
    }
}
