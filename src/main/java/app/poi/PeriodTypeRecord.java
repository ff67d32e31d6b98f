package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

/** A period type of the period type conf (the PeriodType array of its main file), a row of ZPERIODTYPE. */
public class PeriodTypeRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("is_accommodation")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean isAccommodation;

    @JsonProperty("PeriodTypeConfItem")
    public PeriodTypeConfItemRecord[] periodTypeConfItem;

    @JsonCreator
    public PeriodTypeRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZPERIODTYPE ( ZNAME,ZISACCOMMODATION,ZIDMTRIP) VALUES (?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // The conf items are saved with this period type's id as their owner.
        ctx.saveItems(periodTypeConfItem, id);
        stmt.bindString(1, name);
        stmt.bindInt(2, (isAccommodation != null && isAccommodation.booleanValue()) ? 1 : 0);
        stmt.bindInt(3, id);
    }
}
