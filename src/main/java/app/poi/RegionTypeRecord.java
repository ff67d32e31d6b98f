/*
 * Holds one region type read from JSON and upserts it into ZREGIONTYPE with its product SKU, name
 * and id.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class RegionTypeRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("product_sku")
    public String productSku;

    @JsonProperty("name")
    public String name;

    @JsonCreator
    public RegionTypeRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZREGIONTYPE ( ZSKU,ZNAME,ZIDMTRIP) VALUES (?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // Binding follows the column list: SKU, name, then id in slot 3.
        stmt.bindString(1, productSku);
        stmt.bindString(2, name);
        stmt.bindInt(3, id);
    }

}
