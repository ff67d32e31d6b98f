/*
 * Jackson reads the review and parses created_at and updated_at through the two setters into
 * OffsetDateTime. bindValues then binds nine values, converting both dates to epoch seconds and
 * writing 0 when a date is missing.
 */
package app.poi;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.OffsetDateTime;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * The user's review of a POI, kept in ZUSERREVIEW (dates as seconds since 1970) and synced with
 * the server's user_pois/reviews, where it is known by its share id.
 */
public class ReviewInfo extends SyncEntity {
    @JsonIgnore
    public OffsetDateTime createdAt;
    public String name;
    @JsonProperty("id")
    public int idShare;
    @JsonProperty("user_poi_id")
    public int poiIdShare;
    public float rating;
    public String text;
    public int travelId;
    @JsonIgnore
    public OffsetDateTime updatedAt;
    public int user_id;

    @JsonProperty("created_at")
    public void setCreatedAtText(String value) {
        // Null or empty text gives null rather than a parse error; any other text must be an
        // ISO-8601 date-time with an offset, or OffsetDateTime.parse throws.
        createdAt = value == null || value.isEmpty() ? null : OffsetDateTime.parse(value);
    }

    @JsonProperty("updated_at")
    public void setUpdatedAtText(String value) {
        updatedAt = value == null || value.isEmpty() ? null : OffsetDateTime.parse(value);
    }

    @Override
    public String getInsertSql() {
        // This is a plain INSERT, not a replace, so what happens when the row already exists
        // depends on the table's constraints.
        return "INSERT INTO ZUSERREVIEW (ZIDSHARE, ZUSERID, ZPOIIDSHARE, ZVOYAGEID, ZCREATEDAT, ZUPDATEDAT, ZRATING, ZTEXT, ZNAME)"
                + " VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindLong(1, idShare);
        binder.bindLong(2, user_id);
        binder.bindLong(3, poiIdShare);
        binder.bindLong(4, travelId);
        binder.bindLong(5, createdAt == null ? 0L : createdAt.toEpochSecond());
        binder.bindLong(6, updatedAt == null ? 0L : updatedAt.toEpochSecond());
        binder.bindDouble(7, rating);
        binder.bindString(8, text);
        binder.bindString(9, name);
    }
}
