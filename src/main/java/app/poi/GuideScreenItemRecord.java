package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An entry of a guide's screen (the GuideScreenItem array of the screen item conf), a row of ZGUIDESCREENITEM. */
public class GuideScreenItemRecord extends SyncEntity {

    @JsonProperty("id")
    public int id;

    @JsonProperty("screen_item_conf_id")
    public int screenItemConfId;

    @JsonProperty("subject")
    public int subject;

    @JsonProperty("articleCategory")
    public int articleCategory;

    @JsonProperty("ancillary")
    public int ancillary;

    @JsonProperty("specific")
    public String specific;

    @JsonProperty("section")
    public int section;

    @JsonProperty("position")
    public int position;

    @JsonCreator
    public GuideScreenItemRecord() {
    }

    @Override
    public final String getInsertSql() {
        // An entry without a specific screen keeps ZSPECIFIC null, as the screen queries test it.
        return "insert or replace into ZGUIDESCREENITEM ( ZSCREENITEMCONF,ZSUBJECT,ZARTICLECATEGORY,ZANCILLARY,ZSPECIFIC,ZSECTION,ZPOSITION,ZIDMTRIP) VALUES (?,?,?,?,nullif(?,''),?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, screenItemConfId);
        stmt.bindInt(2, subject);
        stmt.bindInt(3, articleCategory);
        stmt.bindInt(4, ancillary);
        stmt.bindString(5, specific);
        stmt.bindInt(6, section);
        stmt.bindInt(7, position);
        stmt.bindInt(8, id);
    }
}
