package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where a review or a description comes from (its ModelSource object), a row of ZSOURCE. The
 * owning record stamps its own id into review or description before saving it.
 */
public class Session extends SyncEntity {

    @JsonProperty("id")
    public int id;
    @JsonProperty("source_type")
    public String sourceType;
    @JsonProperty("url")
    public String url;
    public int review;
    public int description;

    @JsonCreator
    public Session() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZSOURCE ( ZIDMTRIP,ZMODELTYPE,ZMODELID,ZSOURCETYPE,ZURL) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindString(2, review > 0 ? "review" : "description");
        stmt.bindInt(3, review > 0 ? review : description);
        stmt.bindString(4, sourceType);
        stmt.bindString(5, url);
    }
}
