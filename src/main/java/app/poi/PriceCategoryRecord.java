/*
 * Upserts one price category into ZPRICECATEGORY. Before binding its own name and id, it saves any
 * nested configuration item, rewritten to point at this category.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PriceCategoryRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("PriceCategoryConfItem")
    public PriceCategoryConfItemRecord priceCategoryConfItem;

    @JsonCreator
    public PriceCategoryRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZPRICECATEGORY ( ZNAME,ZIDMTRIP) VALUES (?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // The nested item's priceCategory from JSON is replaced by this record's id before it is
        // saved. No item is saved when the key was absent.
        if (priceCategoryConfItem != null) {
            priceCategoryConfItem.priceCategory = id;
            ctx.saveItem(priceCategoryConfItem, id);
        }
        stmt.bindString(1, name);
        stmt.bindInt(2, id);
    }

}
