/*
 * Holds one sort-key configuration item and upserts it into ZSORTKEYCONFITEM. The two flags are
 * stored as 1 or 0. The sort key can be replaced after JSON reading through the setSortKey
 * override.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

public class SortKeyConfItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("sortKey")
    public int sortKey;

    @JsonProperty("sort_key_conf_id")
    public int sortKeyConfId;

    @JsonProperty("ascend")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean ascend;

    @JsonProperty("default_sort_key")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean defaultSortKey;

    @JsonCreator
    public SortKeyConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZSORTKEYCONFITEM ( ZASCEND,ZSORTKEY,ZDEFAULTKEY,ZSORTKEYCONF,ZIDMTRIP) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // A null or false flag is stored as 0, so an absent "ascend" means descending. The same
        // rule applies to defaultSortKey in slot 3.
        stmt.bindInt(1, (ascend != null && ascend.booleanValue()) ? 1 : 0);
        stmt.bindInt(2, sortKey);
        stmt.bindInt(3, (defaultSortKey != null && defaultSortKey.booleanValue()) ? 1 : 0);
        stmt.bindInt(4, sortKeyConfId);
        stmt.bindInt(5, id);
    }

    /**
     * Replaces the sort key value read from the JSON "sortKey" property. bindValues writes
     * whatever value is current at binding time.
     */
    @Override
    public final void setSortKey(int key) {
        sortKey = key;
    }

}
