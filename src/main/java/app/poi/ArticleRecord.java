/*
 * Maps one article of the articles file to a ZARTICLE row. Jackson fills seven int fields,
 * getInsertSql names the matching columns keyed by ZIDMTRIP, and bindValues binds the fields in
 * that order. ZSUPERARTICLE is not among these columns; ArticleSubarticleRecord updates it by
 * ZIDMTRIP, so articles must be stored before their subarticle links.
 */
package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An article of the guide's articles file, as ZARTICLE keeps it. Its super article is set
 * afterwards by the file's ArticleSubarticle links.
 */
public class ArticleRecord extends SyncEntity {
    @JsonProperty("id")
    public int id;
    @JsonProperty("guide_article_id")
    public int guideArticleId;
    @JsonProperty("guide_id")
    public int guideId;
    @JsonProperty("subject_id")
    public int subjectId;
    @JsonProperty("article_category_id")
    public int articleCategoryId;
    @JsonProperty("city_id")
    public int cityId;
    @JsonProperty("position")
    public int position;

    @Override
    public final String getInsertSql() {
        return "insert or replace into ZARTICLE ( ZIDMTRIP,ZGUIDEARTICLEID,ZGUIDE,ZSUBJECT,ZARTICLECATEGORY,ZCITY,ZPOSITION) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        // Positions 1 to 7 follow the column list of getInsertSql, so reordering either one
        // requires changing the other to match.
        stmt.bindInt(1, id);
        stmt.bindInt(2, guideArticleId);
        stmt.bindInt(3, guideId);
        stmt.bindInt(4, subjectId);
        stmt.bindInt(5, articleCategoryId);
        stmt.bindInt(6, cityId);
        stmt.bindInt(7, position);
    }
}
