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
    public int poiId;

    @JsonCreator
    public PictureRecord() {
    }

    @Override
    public final String getInsertSql() {
        return "insert or replace into zpicture ( ZIDMTRIP,ZPOI,ZPOIIDSHARE,ZPOIIDLOCAL,ZPOSITION,ZURI,ZIMAGEFILENAME,ZCOPYRIGHT,ZCAPTION,ZLANGUAGE)"
                + " VALUES (?,?,-1,'',?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int poiId, GuideDataStore ctx) {
        stmt.bindInt(1, id);
        stmt.bindInt(2, this.poiId > 0 ? this.poiId : poiId);
        stmt.bindInt(3, position);
        stmt.bindString(4, uri);
        stmt.bindString(5, imageFileName);
        stmt.bindString(6, copyright);
        stmt.bindString(7, caption);
        stmt.bindString(8, language);
    }
}
