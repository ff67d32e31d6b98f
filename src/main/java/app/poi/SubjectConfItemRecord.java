package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

/** A subject's place and display flags in a subject conf, a row of ZSUBJECTCONFITEM; SubjectRecord saves it with its own id. */
public class SubjectConfItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("subject_conf_id")
    public int subjectConfId;

    @JsonProperty("position")
    public int position;

    @JsonProperty("show_rating")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean showRating;

    @JsonProperty("show_picture")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean showPicture;

    @JsonProperty("show_on_map")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean showOnMap;

    @JsonProperty("is_in_genius_fav")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean isInGeniusFav;

    @JsonProperty("show_full_description")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean showFullDescription;

    @JsonProperty("SubjectConfCategoryItem")
    public SubjectConfCategoryItemRecord[] categoryItems;

    @JsonCreator
    public SubjectConfItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The map visibility the user toggled (SubjectFilterFragment) is kept over a new sync.
        return "insert or replace into ZSUBJECTCONFITEM ( ZSUBJECT,ZSUBJECTCONF,ZPOSITION,ZSHOW_RATING,ZSHOW_PICTURE,ZIS_IN_GENIUS_FAV,ZSHOW_FULL_DESCRIPTION,ZIDMTRIP,ZSHOW_ON_MAP)"
                + " VALUES (?1,?2,?3,?4,?5,?6,?7,?8,ifnull((select ZSHOW_ON_MAP from ZSUBJECTCONFITEM where ZIDMTRIP=?8),?9))";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int subjectId, GuideDataStore ctx) {
        // The categories of this item are saved with its id and conf.
        for (int i = 0; categoryItems != null && i < categoryItems.length; i++) {
            if (categoryItems[i] != null) {
                categoryItems[i].subjectConf = subjectConfId;
            }
        }
        ctx.saveItems(categoryItems, id);
        // A null or false flag is stored as 0 and true as 1.
        stmt.bindInt(1, subjectId);
        stmt.bindInt(2, subjectConfId);
        stmt.bindInt(3, position);
        stmt.bindInt(4, (showRating != null && showRating.booleanValue()) ? 1 : 0);
        stmt.bindInt(5, (showPicture != null && showPicture.booleanValue()) ? 1 : 0);
        stmt.bindInt(6, (isInGeniusFav != null && isInGeniusFav.booleanValue()) ? 1 : 0);
        stmt.bindInt(7, (showFullDescription != null && showFullDescription.booleanValue()) ? 1 : 0);
        stmt.bindInt(8, id);
        stmt.bindInt(9, (showOnMap != null && showOnMap.booleanValue()) ? 1 : 0);
    }
}
