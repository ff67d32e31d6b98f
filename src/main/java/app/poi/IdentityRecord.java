package app.poi;

import app.db.binding.StatementBinder;
import app.sync.SyncEntity;
import app.util2.AppUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericIntegerDeserializer;

/**
 * A translated name of one model row, stored in ZTRANSLATION. Slots 1 to 3 hold the translation's
 * own id, language and name; each subclass binds the model id (slot 4) and model type (slot 5).
 */
public abstract class IdentityRecord extends SyncEntity {

    @JsonProperty("id")
    @JsonDeserialize(using = NumericIntegerDeserializer.class)
    public int id = -1;

    @JsonProperty("lang")
    public String lang;

    @JsonProperty("name")
    public String name;

    @Override
    public String getInsertSql() {
        return "insert or replace into ZTRANSLATION ( ZIDMTRIP,ZLANGUAGE,ZNAME,ZMODELID,ZMODELTYPE) VALUES (?,?,?,?,?)";
    }

    public final void bindIdentity(StatementBinder stmt) {
        stmt.bindInt(1, id);
        // A null lang is stored as "en", as for descriptions.
        stmt.bindString(2, AppUtils.nonNullOr(lang, "en"));
        stmt.bindString(3, name);
    }
}
