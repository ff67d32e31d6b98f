/*
 * Saves one price of a POI in a price category to ZPOIPRICECATEGORY. The POI id comes from the
 * bindValues argument, while the id, category and price come from the JSON.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A POI's price in one price category (the PoiPriceCategory array), a row of ZPOIPRICECATEGORY. */
public class RouteFragment extends SyncEntity {

    @JsonProperty("id")
    public int id;
    @JsonProperty("price_category_id")
    public int priceCategory;
    @JsonProperty("price")
    public double price;

    @JsonCreator
    public RouteFragment() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZPOIPRICECATEGORY ( ZIDMTRIP,ZPOI,ZPRICECATEGORY,ZPRICE) VALUES (?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        // A row that arrives again with the same id replaces the stored price rather than adding a
        // second row.
        stmt.bindInt(1, id);
        stmt.bindInt(2, poiId);
        stmt.bindInt(3, priceCategory);
        stmt.bindDouble(4, price);
    }
}
