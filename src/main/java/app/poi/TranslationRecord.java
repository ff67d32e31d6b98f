package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A POI's own translation, or that of one of its opening hours or price categories: PoiRecord
 * copies the owner's id into the field named after the owner before saving.
 */
public class TranslationRecord extends IdentityRecord {

    @JsonProperty("Attraction")
    public int poi = -1;

    @JsonProperty("OperationHour")
    public int operationHour = -1;

    @JsonProperty("PoiPriceCategory")
    public int priceCategory = -1;

    @JsonCreator
    public TranslationRecord() {
    }

    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
        bindIdentity(stmt);
        if (operationHour > 0) {
            stmt.bindInt(4, operationHour);
            stmt.bindString(5, "operation_hour");
        } else if (priceCategory > 0) {
            stmt.bindInt(4, priceCategory);
            stmt.bindString(5, "price_category");
        } else {
            stmt.bindInt(4, poi);
            stmt.bindString(5, "poi");
        }
    }
}
