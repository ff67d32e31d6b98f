package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.velbevik.tools.databind.NumericBooleanDeserializer;

/**
 * A category of a subject in a subject conf, with its itinerary (genius) settings (the
 * SubjectConfCategoryItem array of a subject conf item), a row of ZSUBJECTCONFCATEGORYITEM;
 * SubjectConfItemRecord saves it with its own id and conf.
 */
public class SubjectConfCategoryItemRecord extends SyncEntity {

    @JsonProperty("category_id")
    public int category;

    @JsonProperty("is_in_genius")
    @JsonDeserialize(using = NumericBooleanDeserializer.class)
    public Boolean isInGenius;

    @JsonProperty("max_num_genius")
    public int maxNumGenius;

    @JsonProperty("duration")
    public double duration;

    @JsonProperty("intensity_weight")
    public double intensityWeight;

    /** The subject conf of the item that holds this one. */
    public int subjectConf;

    @JsonCreator
    public SubjectConfCategoryItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        // The table has no key: a row already stored for the conf item and category is kept.
        return "insert into ZSUBJECTCONFCATEGORYITEM ( ZSUBJECTCONF,ZSUBJECTCONFITEM,ZCATEGORY,ZIS_IN_GENIUS,ZMAX_NUM_GENIUS,ZDURATION,ZINTENSITY_WEIGHT)"
                + " SELECT ?1,?2,?3,?4,?5,?6,?7 WHERE NOT EXISTS (SELECT 1 FROM ZSUBJECTCONFCATEGORYITEM WHERE ZSUBJECTCONFITEM=?2 AND ZCATEGORY=?3)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int subjectConfItemId, GuideDataStore ctx) {
        stmt.bindInt(1, subjectConf);
        stmt.bindInt(2, subjectConfItemId);
        stmt.bindInt(3, category);
        stmt.bindInt(4, (isInGenius != null && isInGenius.booleanValue()) ? 1 : 0);
        stmt.bindInt(5, maxNumGenius);
        stmt.bindDouble(6, duration);
        stmt.bindDouble(7, intensityWeight);
    }
}
