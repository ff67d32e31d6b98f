package app.poi;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A link of an article to one of its sub-articles: sets the sub-article's ZSUPERARTICLE. */
public class ArticleSubarticleRecord extends SyncEntity {
    @JsonProperty("article_id")
    public int articleId;
    @JsonProperty("subarticle_id")
    public int subarticleId;

    @Override
    public final String getInsertSql() {
        return "update ZARTICLE set ZSUPERARTICLE=? where ZIDMTRIP=?";
    }

    @Override
    public final void bindValues(StatementBinder stmt, int index, GuideDataStore ctx) {
        stmt.bindInt(1, articleId);
        stmt.bindInt(2, subarticleId);
    }
}
