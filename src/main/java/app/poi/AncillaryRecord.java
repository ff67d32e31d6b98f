package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The translated name of an ancillary, stored in ZTRANSLATION as model type "ancillary". */
public class AncillaryRecord extends IdentityRecord {
    @JsonProperty("Ancillary")
    public int ancillary;

    @JsonCreator
    public AncillaryRecord() {
    }

    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
        bindIdentity(stmt);
        stmt.bindInt(4, ancillary);
        stmt.bindString(5, "ancillary");
    }
}
