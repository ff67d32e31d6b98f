package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

/** A subject of the subject conf (the Subject array of its main file), a row of ZSUBJECT. */
public class SubjectRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("type")
    public String type;

    @JsonProperty("color")
    public String color;

    @JsonProperty("symbol")
    public String symbol;

    @JsonProperty("is_active")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean isActive;

    @JsonProperty("ancillary")
    public int ancillary;

    @JsonProperty("sort_key_conf_id")
    public int sortKeyConfId;

    @JsonProperty("SubjectConfItem")
    public SubjectConfItemRecord[] subjectConfItem;

    @JsonProperty("Category")
    public CategoryRecord[] categories;

    @JsonCreator
    public SubjectRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The user's own choices (shown subjects, geofence alerts) are kept over a new sync.
        return "insert or replace into ZSUBJECT ( ZNAME,ZTYPE,ZCOLOR,ZSYMBOL,ZISACTIVE,ZANCILLARY,ZSORTKEYCONF,ZIDMTRIP,ZISSELECTEDBYUSER,ZAGEOFENCEACTIVE)"
                + " VALUES (?1,?2,?3,?4,?5,?6,?7,?8,ifnull((select ZISSELECTEDBYUSER from ZSUBJECT where ZIDMTRIP=?8),1),ifnull((select ZAGEOFENCEACTIVE from ZSUBJECT where ZIDMTRIP=?8),0))";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // The conf items and categories are saved with this subject's id as their owner.
        ctx.saveItems(subjectConfItem, id);
        ctx.saveItems(categories, id);
        stmt.bindString(1, name);
        stmt.bindString(2, type);
        stmt.bindString(3, color);
        stmt.bindString(4, symbol);
        // A subject is active unless the file says otherwise.
        stmt.bindInt(5, (isActive == null || isActive.booleanValue()) ? 1 : 0);
        stmt.bindInt(6, ancillary);
        stmt.bindInt(7, sortKeyConfId);
        stmt.bindInt(8, id);
    }
}
