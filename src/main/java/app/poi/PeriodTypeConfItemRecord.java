package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A period type's place in a period type conf, a row of ZPERIODTYPECONFITEM; PeriodTypeRecord saves it with its own id. */
public class PeriodTypeConfItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("period_type_conf_id")
    public int periodTypeConfId;

    @JsonProperty("position")
    public int position;

    @JsonCreator
    public PeriodTypeConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZPERIODTYPECONFITEM ( ZPERIODTYPE,ZPERIODTYPECONF,ZPOSITION,ZIDMTRIP) VALUES (?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int periodTypeId, GuideDataStore ctx) {
        stmt.bindInt(1, periodTypeId);
        stmt.bindInt(2, periodTypeConfId);
        stmt.bindInt(3, position);
        stmt.bindInt(4, id);
    }
}
