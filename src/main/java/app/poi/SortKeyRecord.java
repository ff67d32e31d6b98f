/*
 * Upserts one sort key into ZSORTKEY. Before binding its own name, id and key text, it hands its
 * nested configuration items to the store context with this key's id.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SortKeyRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("key")
    public String key;

    @JsonProperty("name")
    public String name;

    @JsonProperty("SortKeyConfItem")
    public SortKeyConfItemRecord[] sortKeyConfItem;

    @JsonCreator
    public SortKeyRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZSORTKEY ( ZNAME,ZIDMTRIP,ZSORTKEY) VALUES (?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // Children are saved before this row is bound, passing this record's id.
        ctx.saveItems(sortKeyConfItem, id);
        stmt.bindString(1, name);
        stmt.bindInt(2, id);
        // The string key goes to ZSORTKEY here. The child items' integer sortKey goes to a column
        // of their own table.
        stmt.bindString(3, key);
    }

}
