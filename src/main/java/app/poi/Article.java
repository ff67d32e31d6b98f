/*
 * Maps one booking-info JSON entry to a ZBOOKINGINFO row. Jackson fills the fields, getInsertSql
 * supplies an insert-or-replace statement, and bindValues binds the values in the statement's
 * column order, taking the owning POI's id from its caller.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** How to book a POI (the PoiBookingInfo array of the POI JSON), a row of ZBOOKINGINFO. */
public class Article extends SyncEntity {

    @JsonProperty("id")
    public int id;
    @JsonProperty("email")
    public String email;
    @JsonProperty("phone")
    public String phone;
    @JsonProperty("website")
    public String website;

    @JsonCreator
    public Article() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZBOOKINGINFO ( ZIDMTRIP,ZPOI,ZEMAIL,ZPHONE,ZWEBSITE) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        // ZPOI comes from the poiId argument, not from the JSON, so the caller must pass the id of
        // the POI that owns this entry.
        stmt.bindInt(2, poiId);
        stmt.bindString(3, email);
        stmt.bindString(4, phone);
        stmt.bindString(5, website);
    }
}
