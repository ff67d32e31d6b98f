/*
 * Maps one bounding-box entry of the JSON onto a ZBOUNDINGBOX row. Jackson fills the public fields
 * through the no-argument creator, and the sync code then takes getInsertSql and calls bindValues
 * to fill its eleven slots. Because the statement is "insert or replace", a box that arrives again
 * with the same id overwrites the stored row rather than adding a second one.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The area of a guide (or of one of its cities) that its maps show (the BoundingBox array of the guide's main file), a row of ZBOUNDINGBOX. */
public class BoundingBoxRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("model_type")
    public String modelType;

    /**
     * With modelType, names the row that owns this box; the two are stored side by side in
     * ZMODELTYPE and ZMODELID.
     */
    @JsonProperty("model_id")
    public int modelId;

    @JsonProperty("min_latitude")
    public double minLatitude;

    @JsonProperty("max_latitude")
    public double maxLatitude;

    @JsonProperty("min_longitude")
    public double minLongitude;

    @JsonProperty("max_longitude")
    public double maxLongitude;

    @JsonProperty("center_latitude")
    public double centerLatitude;

    @JsonProperty("center_longitude")
    public double centerLongitude;

    @JsonProperty("min_zoom")
    public double minZoom;

    @JsonProperty("max_zoom")
    public double maxZoom;

    @JsonCreator
    public BoundingBoxRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The column order here must match the slot numbers in bindValues, and ZIDMTRIP takes id,
        // so the replace keys on it.
        return "insert or replace into ZBOUNDINGBOX ( ZIDMTRIP,ZMODELTYPE,ZMODELID,ZMINLATITUDE,ZMAXLATITUDE,ZMINLONGITUDE,ZMAXLONGITUDE,ZCENTERLATITUDE,ZCENTERLONGITUDE,ZMINZOOM,ZMAXZOOM)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // Every value comes from the record's own fields, bound 1 to 11 in the column order of
        // getInsertSql.
        stmt.bindInt(1, id);
        stmt.bindString(2, modelType);
        stmt.bindInt(3, modelId);
        stmt.bindDouble(4, minLatitude);
        stmt.bindDouble(5, maxLatitude);
        stmt.bindDouble(6, minLongitude);
        stmt.bindDouble(7, maxLongitude);
        stmt.bindDouble(8, centerLatitude);
        stmt.bindDouble(9, centerLongitude);
        stmt.bindDouble(10, minZoom);
        stmt.bindDouble(11, maxZoom);
    }
}
