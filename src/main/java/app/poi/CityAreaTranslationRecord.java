/*
 * Stores a city area's translated name in ZTRANSLATION. IdentityRecord supplies the insert and
 * binds slots 1 to 3, and this subclass adds the city area id as the model id.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CityAreaTranslationRecord extends IdentityRecord {

    @JsonProperty("CityArea")
    public int cityArea;

    @JsonCreator
    public CityAreaTranslationRecord() {
    }

    /**
     * Slots 4 and 5 follow bindIdentity; "city_area" labels the kind of link.
     */
    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
        bindIdentity(stmt);
        stmt.bindInt(4, cityArea);
        stmt.bindString(5, "city_area");
    }

}
