/*
 * Upserts one pair of a point id and a guide id into ZEXCLUDEDPOI. COLUMNS holds SQL text that
 * TripQueries builds for that table and its ZGUIDEID column.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.graphics.TripQueries;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

public class ExcludedPoiRecord extends SyncEntity {

    public static final String COLUMNS = TripQueries.buildCreateIndexSql("ZEXCLUDEDPOI", "ZGUIDEID");

    /**
     * Neither field has a JSON mapping, so both must be set in code before saving.
     */
    public int poiId;
    public int guideId;

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZEXCLUDEDPOI ( ZPOIID, ZGUIDEID ) VALUES ( ? ,? )";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int id, GuideDataStore ctx) {
        stmt.bindInt(1, poiId);
        stmt.bindInt(2, guideId);
    }

}
