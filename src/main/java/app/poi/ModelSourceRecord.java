/*
 * Saves one source entry of a POI to ZSOURCE. The owning POI's id arrives as the bindValues
 * argument, not from the JSON.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Where a POI's data comes from (the ModelSource array of the POI JSON), a row of ZSOURCE. */
public class ModelSourceRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;
    @JsonProperty("source_type")
    public String sourceType;
    @JsonProperty("url")
    public String url;

    @JsonCreator
    public ModelSourceRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The model type is fixed to 'poi' in the SQL, so only four values are bound, and the
        // second slot takes poiId.
        return "insert or replace into ZSOURCE ( ZIDMTRIP,ZMODELTYPE,ZMODELID,ZSOURCETYPE,ZURL) VALUES (?,'poi',?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindInt(2, poiId);
        stmt.bindString(3, sourceType);
        stmt.bindString(4, url);
    }
}
