/*
 * Holds one link between a price-category configuration and a price category, and upserts it into
 * ZPRICECATEGORYCONFITEM keyed by its own id.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PriceCategoryConfItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("price_category_conf_id")
    public int priceCategoryConfId;

    /**
     * PriceCategoryRecord.bindValues overwrites this with its own id before saving.
     */
    @JsonProperty("priceCategory")
    public int priceCategory;

    @JsonCreator
    public PriceCategoryConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZPRICECATEGORYCONFITEM ( ZPRICECATEGORYCONF,ZPRICECATEGORY,ZIDMTRIP) VALUES (?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // Binding follows the column list: the configuration id, the price category, then this
        // item's id.
        stmt.bindInt(1, priceCategoryConfId);
        stmt.bindInt(2, priceCategory);
        stmt.bindInt(3, id);
    }

}
