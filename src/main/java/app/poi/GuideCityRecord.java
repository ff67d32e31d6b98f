/*
 * Turns one city entry of the JSON into a ZCITY row. Jackson fills the fields, reading is_main
 * through NumericBooleanDeserializer, and bindValues writes them in the column order of
 * getInsertSql. An entry that arrives again with the same id replaces the stored row.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

/** A city (or other region) of a guide, from the index's main file (its City array), a row of ZCITY. */
public class GuideCityRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("guide_id")
    public int guideId;

    @JsonProperty("region_type_id")
    public int regionTypeId;

    /**
     * Stays -1 when the JSON omits parent_region_id, so a region without a parent is stored with
     * -1 rather than 0; currencyId below works the same way.
     */
    @JsonProperty("parent_region_id")
    public int parentRegionId = -1;

    @JsonProperty("currency_id")
    public int currencyId = -1;

    /**
     * Boxed, so it can be null when the value is missing.
     */
    @JsonProperty("is_main")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean isMain;

    @JsonProperty("position")
    public int position;

    @JsonProperty("name")
    public String name;

    @JsonProperty("sku")
    public String sku;

    @JsonCreator
    public GuideCityRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZCITY ( ZIDMTRIP,ZGUIDE,ZREGIONTYPE,ZPARENTREGION,ZCURRENCY,ZISMAIN,ZPOSITION,ZNAME,ZSKU) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindInt(2, guideId);
        stmt.bindInt(3, regionTypeId);
        stmt.bindInt(4, parentRegionId);
        stmt.bindInt(5, currencyId);
        // The null check comes before unboxing, so a missing is_main is stored as 0 instead of
        // throwing a NullPointerException; true gives 1.
        stmt.bindInt(6, (isMain != null && isMain.booleanValue()) ? 1 : 0);
        stmt.bindInt(7, position);
        stmt.bindString(8, name);
        stmt.bindString(9, sku);
    }
}
