package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A language of the guides (the Language array of the index's main file), a row of ZLANGUAGE. */
public class LanguageRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("code")
    public String code;

    @JsonProperty("position")
    public int position;

    @JsonCreator
    public LanguageRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The language the user chose (ZUSERLANGUAGE) is kept over a new sync.
        return "insert or replace into ZLANGUAGE ( ZIDMTRIP,ZCODE,ZPOSITION,ZUSERLANGUAGE)"
                + " VALUES (?1,?2,?3,ifnull((select ZUSERLANGUAGE from ZLANGUAGE where ZIDMTRIP=?1),0))";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindString(2, code);
        stmt.bindInt(3, position);
    }
}
