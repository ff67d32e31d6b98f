package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A tag of the tag conf (the Tag array of its main file), a row of ZTAG. */
public class TagRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("color")
    public String color;

    @JsonProperty("symbol")
    public String symbol;

    @JsonProperty("section")
    public int section;

    @JsonProperty("position")
    public int position;

    @JsonProperty("product_sku")
    public String productSku;

    @JsonProperty("TagConfItem")
    public TagConfItemRecord[] tagConfItem;

    @JsonCreator
    public TagRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The user's selection of the tag (the tag list) is kept over a new sync.
        return "insert or replace into ZTAG ( ZNAME,ZCOLOR,ZSYMBOL,ZSECTION,ZPOSITION,ZSKU,ZIDMTRIP,ZISSELECTED)"
                + " VALUES (?1,?2,?3,?4,?5,?6,?7,ifnull((select ZISSELECTED from ZTAG where ZIDMTRIP=?7),1))";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // The conf items are saved with this tag's id as their owner.
        ctx.saveItems(tagConfItem, id);
        stmt.bindString(1, name);
        stmt.bindString(2, color);
        stmt.bindString(3, symbol);
        stmt.bindInt(4, section);
        stmt.bindInt(5, position);
        stmt.bindString(6, productSku);
        stmt.bindInt(7, id);
    }
}
