package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A tag put on a POI (the TagModel array of the POI JSON), a row of ZMODELTAG. */
public class TagModelRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;
    @JsonProperty("tag_id")
    public int tag;

    @JsonCreator
    public TagModelRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZMODELTAG ( ZIDMTRIP,ZMODELTYPE,ZMODELID,ZMODELIDSHARE,ZTAG) VALUES (?,'poi',?,-1,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindInt(2, poiId);
        stmt.bindInt(3, tag);
    }
}
