package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An ancillary service that a guide's screen item links to (the Ancillary array of the screen item conf), a row of ZANCILLARY. */
public class AncillaryItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("url")
    public String url;

    @JsonProperty("symbol")
    public String symbol;

    @JsonProperty("color")
    public String color;

    @JsonCreator
    public AncillaryItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZANCILLARY ( ZIDMTRIP,ZNAME,ZURL,ZSYMBOL,ZCOLOR) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindString(2, name);
        stmt.bindString(3, url);
        stmt.bindString(4, symbol);
        stmt.bindString(5, color);
    }
}
