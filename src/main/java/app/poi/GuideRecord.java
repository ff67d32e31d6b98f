/*
 * Saves a guide and the ids of its nine confs to ZGUIDE. The insert binds thirteen values from the
 * JSON and fills the last four columns by reading the existing row with the same id. The
 * device-side state, the selection and the update times, therefore survives a re-sync of the
 * guide.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A guide of the index's main file (its Guide array) with its confs, a row of ZGUIDE. */
public class GuideRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("sku")
    public String sku;

    @JsonProperty("guide_type")
    public String guideType;

    /**
     * Each conf id defaults to -1, so a conf the JSON omits is stored as -1 instead of 0.
     */
    @JsonProperty("article_category_conf_id")
    public int articleCategoryConf = -1;

    @JsonProperty("language_conf_id")
    public int languageConf = -1;

    @JsonProperty("period_type_conf_id")
    public int periodTypeConf = -1;

    @JsonProperty("price_category_conf_id")
    public int priceCategoryConf = -1;

    @JsonProperty("screen_item_conf_id")
    public int screenItemConf = -1;

    @JsonProperty("sort_key_conf_id")
    public int sortKeyConf = -1;

    @JsonProperty("source_conf_id")
    public int sourceConf = -1;

    @JsonProperty("subject_conf_id")
    public int subjectConf = -1;

    @JsonProperty("tag_conf_id")
    public int tagConf = -1;

    @JsonCreator
    public GuideRecord() {
    }

    /**
     * The subselects are evaluated before the replace removes the old row, so they still see its
     * values. For a guide seen for the first time they find no row: ZISSELECTED falls back to 0
     * through ifnull, and the three update columns become null.
     */
    @Override
    public final String getInsertSql() {
        // What the device set (the selected guide, its update times) is kept over a new sync.
        return "insert or replace into ZGUIDE ( ZIDMTRIP,ZNAME,ZSKU,ZGUIDETYPE,ZARTICLECATEGORYCONF,ZLANGUAGECONF,ZPERIODTYPECONF,ZPRICECATEGORYCONF,"
                + "ZSCREENITEMCONF,ZSORTKEYCONF,ZSOURCECONF,ZSUBJECTCONF,ZTAGCONF,ZISSELECTED,ZUPDATETIMESTAMP,ZUSERUPDATE,ZTRAVELUPDATE)"
                + " VALUES (?1,?2,?3,?4,?5,?6,?7,?8,?9,?10,?11,?12,?13,ifnull((select ZISSELECTED from ZGUIDE where ZIDMTRIP=?1),0),"
                + "(select ZUPDATETIMESTAMP from ZGUIDE where ZIDMTRIP=?1),(select ZUSERUPDATE from ZGUIDE where ZIDMTRIP=?1),"
                + "(select ZTRAVELUPDATE from ZGUIDE where ZIDMTRIP=?1))";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // Only slots 1 to 13 are bound; ?1 is reused inside the subselects, so id also serves as
        // their lookup key.
        stmt.bindInt(1, id);
        stmt.bindString(2, name);
        stmt.bindString(3, sku);
        stmt.bindString(4, guideType);
        stmt.bindInt(5, articleCategoryConf);
        stmt.bindInt(6, languageConf);
        stmt.bindInt(7, periodTypeConf);
        stmt.bindInt(8, priceCategoryConf);
        stmt.bindInt(9, screenItemConf);
        stmt.bindInt(10, sortKeyConf);
        stmt.bindInt(11, sourceConf);
        stmt.bindInt(12, subjectConf);
        stmt.bindInt(13, tagConf);
    }
}
