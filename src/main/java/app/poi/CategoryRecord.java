package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A category of POIs of a subject (the Category array of a subject), a row of ZCATEGORY; SubjectRecord saves it with its own id. */
public class CategoryRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("symbol")
    public String symbol;

    @JsonProperty("color")
    public String color;

    @JsonCreator
    public CategoryRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The user's category filter (ZISSELECTED) is kept over a new sync.
        return "insert or replace into ZCATEGORY ( ZIDMTRIP,ZSUBJECT,ZNAME,ZSYMBOL,ZCOLOR,ZISSELECTED)"
                + " VALUES (?1,?2,?3,?4,?5,ifnull((select ZISSELECTED from ZCATEGORY where ZIDMTRIP=?1),1))";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int subjectId, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindInt(2, subjectId);
        stmt.bindString(3, name);
        stmt.bindString(4, symbol);
        stmt.bindString(5, color);
    }
}
