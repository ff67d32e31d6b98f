/*
 * Binds one price-category link: bindIdentity fills the shared identity slots, slot 4 gets the
 * price category id and slot 5 gets the literal "price_category".
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PriceCategoryLink extends IdentityRecord {

    @JsonProperty("PriceCategory")
    public int priceCategory;

    @JsonCreator
    public PriceCategoryLink() {
    }

    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
        bindIdentity(stmt);
        stmt.bindInt(4, priceCategory);
        stmt.bindString(5, "price_category");
    }

}
