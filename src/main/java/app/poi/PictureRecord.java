/*
 * Holds one picture and writes it to zpicture. Pictures from the JSON are filled by Jackson, while
 * of copies the pictures of an edited POI from app.poi3.PictureRecord, including the share and
 * local POI ids. bindValues then binds ten values and prefers the record's own poiId over its
 * argument.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A picture of a POI (the Picture array of the POI JSON), a row of zpicture. PoiRecord stamps
 * poiId before saving; the lowest position becomes the POI's main picture.
 */
public class PictureRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;
    @JsonProperty("position")
    public int position;
    @JsonProperty("uri")
    public String uri;
    @JsonProperty("image_file_name")
    public String imageFileName;
    @JsonProperty("copyright")
    public String copyright;
    @JsonProperty("caption")
    public String caption;
    @JsonProperty("language")
    public String language;
    /**
     * Not read from the JSON; it is set by whoever builds the record. A value of zero or less
     * makes bindValues fall back to its poiId argument.
     */
    public int poiId;
    /**
     * These defaults of -1 and "" are stored unchanged when no share or local id was set.
     */
    public int poiShareId = -1;
    public String poiLocalId = "";

    @JsonCreator
    public PictureRecord() {
    }

    /** The records of the given pictures of an edited POI, with their ids. */
    public static PictureRecord[] of(app.poi3.PictureRecord[] pictures) {
        // The result has the same length as the input; a null picture leaves null at its index, so
        // callers have to skip nulls.
        PictureRecord[] records = new PictureRecord[pictures.length];
        for (int i = 0; i < pictures.length; i++) {
            app.poi3.PictureRecord picture = pictures[i];
            if (picture != null) {
                PictureRecord record = records[i] = new PictureRecord();
                record.id = picture.tripId;
                record.position = picture.position;
                record.uri = picture.uri;
                record.imageFileName = picture.imageFileName;
                record.copyright = picture.copyright;
                record.caption = picture.caption;
                record.poiId = picture.poiId;
                record.poiShareId = picture.poiShareId;
                record.poiLocalId = picture.poiLocalId;
            }
        }
        return records;
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into zpicture ( ZIDMTRIP,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZPOSITION,ZURI,ZIMAGEFILENAME,ZCOPYRIGHT,ZCAPTION,ZLANGUAGE)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        // For example, a record with poiId 0 saved with the argument 42 is stored under 42, while
        // one with poiId 7 stays 7 whatever the argument is.
        stmt.bindInt(2, this.poiId > 0 ? this.poiId : poiId);
        stmt.bindInt(3, poiShareId);
        stmt.bindString(4, poiLocalId);
        stmt.bindInt(5, position);
        stmt.bindString(6, uri);
        stmt.bindString(7, imageFileName);
        stmt.bindString(8, copyright);
        stmt.bindString(9, caption);
        stmt.bindString(10, language);
    }
}
