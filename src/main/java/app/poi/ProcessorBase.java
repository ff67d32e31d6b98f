package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Another POI near this one (the NearbyPoi array of the POI JSON), a row of ZNEARBYPOI. */
public class ProcessorBase extends SyncEntity {

    @JsonProperty("nearby_poi_id")
    public int nearbyPoi;

    @JsonCreator
    public ProcessorBase() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZNEARBYPOI ( ZPOI,ZNEARBYZPOI) VALUES (?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        stmt.bindInt(1, poiId);
        stmt.bindInt(2, nearbyPoi);
    }
}
