/*
 * Holds one source-configuration item and upserts it into ZSOURCECONFITEM. The two optional flags
 * are bound as 1 or 0 only when present in the JSON, and the remaining ids and position are always
 * bound.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

public class SourceConfItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("send_to_mobile")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean sendToMobile;

    @JsonProperty("visible")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean visible;

    @JsonProperty("source_conf_id")
    public int sourceConfId;

    @JsonProperty("sourceType")
    public int sourceType;

    @JsonProperty("position")
    public int position;

    @JsonCreator
    public SourceConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZSOURCECONFITEM ( ZSEND_TO_MOBILE,ZVISIBLE,ZSOURCECONF,ZSOURCETYPE,ZIDMTRIP,ZPOSITION) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // A null flag binds nothing for its slot, unlike the sort-key items, which bind 0. The
        // same holds for visible in slot 2.
        if (sendToMobile != null) {
            stmt.bindInt(1, sendToMobile ? 1 : 0);
        }
        if (visible != null) {
            stmt.bindInt(2, visible ? 1 : 0);
        }
        stmt.bindInt(3, sourceConfId);
        stmt.bindInt(4, sourceType);
        stmt.bindInt(5, id);
        // Position is bound last, in slot 6, matching its place at the end of the column list.
        stmt.bindInt(6, position);
    }

}
