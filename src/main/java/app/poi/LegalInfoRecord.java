package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

public class LegalInfoRecord extends SyncEntity {

    @JsonProperty("privacy_policy")
    public HashMap<String, String> privacy_policy;

    @JsonProperty("terms_conditions")
    public HashMap<String, String> terms_conditions;

    @JsonProperty("Ancillary")
    public AncillaryRecord[] ancillaries;

    @JsonCreator
    public LegalInfoRecord() {
    }

    @Override
    public final String getInsertSql() {
        // Returns null: this record has no table of its own. bindValues binds and saves
        // nothing, including the ancillaries.
        return null;
    }

    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
    }

}
