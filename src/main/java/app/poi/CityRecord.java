/*
 * Binds one city link: bindIdentity fills the shared identity slots, then slot 4 gets the city id
 * and slot 5 gets the literal "city". The id and ctx arguments are not used.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CityRecord extends IdentityRecord {

    @JsonProperty("City")
    public int city;

    @JsonCreator
    public CityRecord() {
    }

    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
        bindIdentity(stmt);
        stmt.bindInt(4, city);
        stmt.bindString(5, "city");
    }

}
