/*
 * Holds one currency read from JSON and upserts it into ZCURRENCY. Each row written this way is
 * marked active, and a negative rate is stored as zero.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CurrencyRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("rate")
    public double rate;

    @JsonProperty("long_name")
    public String longName;

    @JsonProperty("name")
    public String name;

    @JsonProperty("symbol")
    public String symbol;

    @JsonCreator
    public CurrencyRecord() {
    }

    @Override
    public final String getInsertSql() {
        return " INSERT OR REPLACE into ZCURRENCY (ZIDMTRIP, ZRATE, ZLONGNAME, ZNAME, ZSYMBOL,ZISACTIVE) VALUES (?,?,?,?,?,?) ";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        // Negative rates are clamped. For example, a rate of -2.5 is stored as 0.0, and 1.12 is
        // stored unchanged.
        stmt.bindDouble(2, Math.max(0, rate));
        stmt.bindString(3, longName);
        stmt.bindString(4, name);
        stmt.bindString(5, symbol);
        // ZISACTIVE is always bound as 1, so every currency saved through this record is active.
        stmt.bindInt(6, 1);
    }

}
