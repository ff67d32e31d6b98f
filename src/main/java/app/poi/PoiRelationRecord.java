package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A link from one POI to another, such as a tour to its stops (the poi_relations file), a row of ZPOIRELATION. */
public class PoiRelationRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("from_poi_id")
    public int fromPoi;

    @JsonProperty("to_poi_id")
    public int toPoi;

    @JsonProperty("position")
    public int position;

    @JsonCreator
    public PoiRelationRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZPOIRELATION ( ZIDMTRIP,ZFROMPOI,ZTOPOI,ZPOSITION) VALUES (?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindInt(2, fromPoi);
        stmt.bindInt(3, toPoi);
        stmt.bindInt(4, position);
    }
}
