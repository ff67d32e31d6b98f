package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A POI's popularity rank (the PoiPopularity array of a city subject's popularity file): sets the POI's ZPOPULARITYRANK. */
public class PoiPopularityRecord extends SyncEntity {

    @JsonProperty("poi_id")
    public int poi;

    @JsonProperty("popularity")
    public int popularity;

    @JsonCreator
    public PoiPopularityRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "update ZPOI set ZPOPULARITYRANK=? where ZIDMTRIP=?";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, popularity);
        stmt.bindInt(2, poi);
    }
}
