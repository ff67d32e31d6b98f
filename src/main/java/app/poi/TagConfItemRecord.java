package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A tag's place in a tag conf, a row of ZTAGCONFITEM; TagRecord saves it with its own id. */
public class TagConfItemRecord extends SyncEntity {

    @JsonProperty("tag_conf_id")
    public int tagConfId;

    @JsonCreator
    public TagConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The table has no key: a pair already stored is not added again.
        return "insert into ZTAGCONFITEM ( ZTAGCONF,ZTAG) SELECT ?1,?2 WHERE NOT EXISTS (SELECT 1 FROM ZTAGCONFITEM WHERE ZTAGCONF=?1 AND ZTAG=?2)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int tagId, GuideDataStore ctx) {
        stmt.bindInt(1, tagConfId);
        stmt.bindInt(2, tagId);
    }
}
